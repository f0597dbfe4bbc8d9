/*
 * Looks up seven views of a JpTimeActivity by id under a source view and stores them in the
 * activity's fields. Taps on the times icon and the radial button are sent to the activity's
 * onClick. A missing id or a view of another type makes the constructor throw. unbind clears the
 * fields and listeners and may run only once.
 */
package com.syrevia.loop.task.blejump.jump.unarmed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.OperateView;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.JumpShowView;

public class JpTimeActivity_ViewBinding implements Unbinder {
  private JpTimeActivity target;

  private View iconJumpTimesBleView;

  private View radialButtonLayoutBleView;

  @UiThread
  public JpTimeActivity_ViewBinding(JpTimeActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JpTimeActivity_ViewBinding(final JpTimeActivity target, View source) {
    this.target = target;

    View view;
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
    target.iconJumpTimesBle = Utils.castView(view, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
    iconJumpTimesBleView = view;
    // The debouncing listener drops a repeat tap that arrives before the first has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.jumpShowView = Utils.findRequiredViewAsType(source, R.id.jumpShowView, "field 'jumpShowView'", JumpShowView.class);
    view = Utils.findRequiredView(source, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle' and method 'onClick'");
    // The view under this id must be an OperateView, or castView throws.
    target.radialButtonLayoutBle = Utils.castView(view, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle'", OperateView.class);
    radialButtonLayoutBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JpTimeActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws here instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.ivToolbarRight = null;
    target.toolbar = null;
    target.iconJumpTimesBle = null;
    target.jumpShowView = null;
    target.radialButtonLayoutBle = null;

    // The listeners capture the activity, so they are detached through the kept view references
    // after the activity's fields are already null.
    iconJumpTimesBleView.setOnClickListener(null);
    iconJumpTimesBleView = null;
    radialButtonLayoutBleView.setOnClickListener(null);
    radialButtonLayoutBleView = null;
  }
}
