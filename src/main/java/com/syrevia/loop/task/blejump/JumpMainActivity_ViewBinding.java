/*
 * Looks up the description text, expandable panel and scroll view of JumpMainActivity by id and
 * assigns them to its fields. unbind sets those three fields back to null.
 */
package com.syrevia.loop.task.blejump;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class JumpMainActivity_ViewBinding implements Unbinder {
  private JumpMainActivity target;

  @UiThread
  public JumpMainActivity_ViewBinding(JumpMainActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JumpMainActivity_ViewBinding(JumpMainActivity target, View source) {
    this.target = target;

    // ButterKnife throws, quoting the field description, when a view is missing or has the wrong
    // type.
    target.tvJmDescription = Utils.findRequiredViewAsType(source, R.id.tv_jm_description, "field 'tvJmDescription'", TextView.class);
    target.expandableLayout0 = Utils.findRequiredViewAsType(source, R.id.expandable_layout_0, "field 'expandableLayout0'", ExpandableLayout.class);
    target.scrollViewJpmain = Utils.findRequiredViewAsType(source, R.id.scrollView_jpmain, "field 'scrollViewJpmain'", ScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    JumpMainActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJmDescription = null;
    target.expandableLayout0 = null;
    target.scrollViewJpmain = null;
  }
}
