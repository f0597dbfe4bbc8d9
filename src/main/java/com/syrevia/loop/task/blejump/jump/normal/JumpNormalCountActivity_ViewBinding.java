/*
 * Binds JumpNormalCountActivity's views and click handlers by resource id. The constructor looks
 * up each required view, casts it to the field's type and assigns it to the target. It also wires
 * the icon and the radial layout to target.onClick through debouncing listeners. unbind reverses
 * this exactly once by nulling the fields, detaching both listeners and dropping the target.
 */
package com.syrevia.loop.task.blejump.jump.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.syrevia.loop.R;

public class JumpNormalCountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it to detect a second call.
   */
  private JumpNormalCountActivity target;

  /**
   * Kept so unbind can detach the click listeners it attached.
   */
  private View iconView;
  private View radialView;

  @UiThread
  public JumpNormalCountActivity_ViewBinding(JumpNormalCountActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JumpNormalCountActivity_ViewBinding(final JumpNormalCountActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent. The description string names the field in that
    // error.
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the onClick method, because this view serves both.
    view = Utils.findRequiredView(source, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
    target.iconJumpTimesBle = Utils.castView(view, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
    iconView = view;
    // The debouncing listener ignores a click that arrives before a previous one has been handled,
    // then forwards the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvJumpTimes = Utils.findRequiredViewAsType(source, R.id.tv_jump_times, "field 'tvJumpTimes'", NumTtfTextView.class);
    target.tvBleJumpSubtip = Utils.findRequiredViewAsType(source, R.id.tv_ble_jump_subtip, "field 'tvBleJumpSubtip'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    target.tvJumpKcal = Utils.findRequiredViewAsType(source, R.id.tv_jump_kcal, "field 'tvJumpKcal'", NumTtfTextView.class);
    target.tvJumpKcalLab = Utils.findRequiredViewAsType(source, R.id.tv_jump_kcal_lab, "field 'tvJumpKcalLab'", TextView.class);
    target.layoutJumpTip = Utils.findRequiredViewAsType(source, R.id.layout_jump_tip, "field 'layoutJumpTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle' and method 'onClick'");
    target.radialButtonLayoutBle = Utils.castView(view, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle'", RadialButtonLayout.class);
    radialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutFragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'layoutFragment'", FrameLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JumpNormalCountActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.ivToolbarRight = null;
    target.toolbar = null;
    target.iconJumpTimesBle = null;
    target.tvJumpTimes = null;
    target.tvBleJumpSubtip = null;
    target.layoutTime = null;
    target.tvJumpKcal = null;
    target.tvJumpKcalLab = null;
    target.layoutJumpTip = null;
    target.radialButtonLayoutBle = null;
    target.layoutFragment = null;
    target.layout2 = null;

    // Detaching the listeners removes their references to the target before the view references
    // are dropped.
    iconView.setOnClickListener(null);
    iconView = null;
    radialView.setOnClickListener(null);
    radialView = null;
  }
}
