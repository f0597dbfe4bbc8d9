/*
 * Binds the four public view fields of ComIcon1BtnDialog by id under a source view and clears them
 * on unbind.
 */
package com.syrevia.loop.task.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class ComIcon1BtnDialog_ViewBinding implements Unbinder {
  private ComIcon1BtnDialog target;

  @UiThread
  public ComIcon1BtnDialog_ViewBinding(ComIcon1BtnDialog target) {
    // Searches from the window's decor view, which is filled once the dialog's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComIcon1BtnDialog_ViewBinding(ComIcon1BtnDialog target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComIcon1BtnDialog target = this.target;
    // target doubles as the bound flag, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvContent = null;
    target.tvOk = null;
  }
}
