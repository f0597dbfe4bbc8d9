/*
 * Fills a JumpNormalTimeActivity's view fields with views looked up by id under a source view, and
 * sends taps on the times icon and the radial button to the activity's onClick. Each required
 * lookup throws if its id is missing or the view has another type, so the layout must contain all
 * fourteen ids. The two clickable views are also kept in this object's own fields, because unbind
 * has already cleared the activity's fields when it detaches their listeners. unbind may run only
 * once.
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

public class JumpNormalTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value here is what marks the bindings as
   * already cleared.
   */
  private JumpNormalTimeActivity target;

  private View iconJumpTimesBleView;

  private View radialButtonLayoutBleView;

  @UiThread
  public JumpNormalTimeActivity_ViewBinding(JumpNormalTimeActivity target) {
    // The window's decor view is the search root, so the activity's content view has to be set
    // before this constructor runs or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JumpNormalTimeActivity_ViewBinding(final JumpNormalTimeActivity target, View source) {
    this.target = target;

    View view;
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler. The message names both, so a missing
    // id reports everything that depends on it.
    view = Utils.findRequiredView(source, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
    target.iconJumpTimesBle = Utils.castView(view, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
    iconJumpTimesBleView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLeftNum = Utils.findRequiredViewAsType(source, R.id.tv_jump_times, "field 'tvLeftNum'", NumTtfTextView.class);
    target.tvBleJumpSubtip = Utils.findRequiredViewAsType(source, R.id.tv_ble_jump_subtip, "field 'tvBleJumpSubtip'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    target.tvJumpKcal = Utils.findRequiredViewAsType(source, R.id.tv_jump_kcal, "field 'tvJumpKcal'", NumTtfTextView.class);
    target.tvJumpKcalLab = Utils.findRequiredViewAsType(source, R.id.tv_jump_kcal_lab, "field 'tvJumpKcalLab'", TextView.class);
    target.layoutJumpTip = Utils.findRequiredViewAsType(source, R.id.layout_jump_tip, "field 'layoutJumpTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle' and method 'onClick'");
    // castView throws if the view under this id is not a RadialButtonLayout, even though the id
    // exists.
    target.radialButtonLayoutBle = Utils.castView(view, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle'", RadialButtonLayout.class);
    radialButtonLayoutBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutFragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'layoutFragment'", FrameLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JumpNormalTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call to unbind hits the exception
    // above instead of running again.
    this.target = null;

    target.ivToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.ivToolbarRight = null;
    target.toolbar = null;
    target.iconJumpTimesBle = null;
    target.tvLeftNum = null;
    target.tvBleJumpSubtip = null;
    target.layoutTime = null;
    target.tvJumpKcal = null;
    target.tvJumpKcalLab = null;
    target.layoutJumpTip = null;
    target.radialButtonLayoutBle = null;
    target.layoutFragment = null;
    target.layout2 = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping the activity reachable after unbinding.
    iconJumpTimesBleView.setOnClickListener(null);
    iconJumpTimesBleView = null;
    radialButtonLayoutBleView.setOnClickListener(null);
    radialButtonLayoutBleView = null;
  }
}
