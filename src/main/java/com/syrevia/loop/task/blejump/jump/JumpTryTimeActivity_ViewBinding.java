/*
 * Connects each @BindView field of JumpTryTimeActivity to its view under a root view, which is the
 * window's decor view by default. Taps on the icon and on the radial layout are forwarded to
 * target.onClick through debounced listeners. unbind nulls every field and removes both listeners,
 * and it can succeed only once.
 */
package com.syrevia.loop.task.blejump.jump;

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

public class JumpTryTimeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private JumpTryTimeActivity target;

  /**
   * The two views with click listeners are kept so unbind can detach those listeners.
   */
  private View view2131755480;
  private View view2131755478;

  @UiThread
  public JumpTryTimeActivity_ViewBinding(JumpTryTimeActivity target) {
    // The single-argument form looks views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JumpTryTimeActivity_ViewBinding(final JumpTryTimeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted string names the
    // field in that error.
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up and then cast in two steps because this view backs both a field and the onClick
    // handler.
    view = Utils.findRequiredView(source, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
    target.iconJumpTimesBle = Utils.castView(view, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
    view2131755480 = view;
    // The debouncing listener filters rapid repeat taps before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLeftNum = Utils.findRequiredViewAsType(source, R.id.tv_jump_times, "field 'tvLeftNum'", NumTtfTextView.class);
    target.tvBleJumpSubtip = Utils.findRequiredViewAsType(source, R.id.tv_ble_jump_subtip, "field 'tvBleJumpSubtip'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    target.tvJumpKcal = Utils.findRequiredViewAsType(source, R.id.tv_jump_kcal, "field 'tvJumpKcal'", NumTtfTextView.class);
    target.tvJumpKcalLab = Utils.findRequiredViewAsType(source, R.id.tv_jump_kcal_lab, "field 'tvJumpKcalLab'", TextView.class);
    target.layoutJumpTip = Utils.findRequiredViewAsType(source, R.id.layout_jump_tip, "field 'layoutJumpTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle' and method 'onClick'");
    target.radialButtonLayoutBle = Utils.castView(view, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle'", RadialButtonLayout.class);
    view2131755478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutFragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'layoutFragment'", FrameLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", FrameLayout.class);
    target.ivJumpGuideBle = Utils.findRequiredViewAsType(source, R.id.iv_jump_guide_ble, "field 'ivJumpGuideBle'", ImageView.class);
    target.ivJumpGuideStart = Utils.findRequiredViewAsType(source, R.id.iv_jump_guide_start, "field 'ivJumpGuideStart'", ImageView.class);
    target.layoutJumpGuide = Utils.findRequiredViewAsType(source, R.id.layout_jump_guide, "field 'layoutJumpGuide'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JumpTryTimeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.ivJumpGuideBle = null;
    target.ivJumpGuideStart = null;
    target.layoutJumpGuide = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listener classes.
    view2131755480.setOnClickListener(null);
    view2131755480 = null;
    view2131755478.setOnClickListener(null);
    view2131755478 = null;
  }
}
