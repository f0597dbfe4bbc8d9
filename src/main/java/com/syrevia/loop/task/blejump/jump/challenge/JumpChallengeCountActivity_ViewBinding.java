/*
 * Binds the views of a jump-challenge count screen to the fields of its activity and sends clicks
 * back to it, following ButterKnife's Unbinder contract. The constructor finds each required view
 * by resource id under a source view, casts it, and assigns it to the activity's field. Two of
 * those views get debouncing click listeners that call the activity's onClick. Those two views are
 * kept here so that unbind can detach their listeners later. unbind is meant to run once, after
 * binding, and a second call throws.
 */
package com.syrevia.loop.task.blejump.jump.challenge;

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

public class JumpChallengeCountActivity_ViewBinding implements Unbinder {
  private JumpChallengeCountActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, since the activity's own field is
   * set to null first.
   */
  private View iconJumpTimesBleView;

  private View radialButtonLayoutBleView;

  @UiThread
  public JumpChallengeCountActivity_ViewBinding(JumpChallengeCountActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JumpChallengeCountActivity_ViewBinding(final JumpChallengeCountActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if the id is absent, and its description names both the field and
    // onClick so that error points at both bindings. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
    target.iconJumpTimesBle = Utils.castView(view, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
    iconJumpTimesBleView = view;
    // The anonymous listener captures the final target, so the activity stays reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    radialButtonLayoutBleView = view;
    // Both listeners call the same target.onClick with the clicked view, so that method receives
    // either of the two views.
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
    JumpChallengeCountActivity target = this.target;
    // A null target means the binding was already cleared, so a repeated unbind fails loudly
    // instead of doing nothing.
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

    // Removing the listeners drops their captured reference to the activity, which lets it be
    // released after unbind.
    iconJumpTimesBleView.setOnClickListener(null);
    iconJumpTimesBleView = null;
    radialButtonLayoutBleView.setOnClickListener(null);
    radialButtonLayoutBleView = null;
  }
}
