/*
 * Binds RewardView's fields and clicks; ButterKnife.bind in RewardView.init finds this class by
 * its name. For each of ten IDs, the constructor finds the view under source, casts it to the
 * field's type, stores it in the target field, keeps the view in a matching field, and sets a
 * debouncing click listener that forwards to onViewClicked. unbind reverses this, nulling the
 * target's fields and then removing each listener through the kept views. Binding must come before
 * any use of those fields in RewardView.
 */
package com.syrevia.loop.widget.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class RewardView_ViewBinding implements Unbinder {
  /**
   * Bound instance; it becomes null after unbind, which is how a second unbind is detected.
   */
  private RewardView target;

  /**
   * Each click target is kept so unbind can remove its listener after the matching target field
   * has been cleared.
   */
  private View selectViewClickTarget;
  private View tvRewardEditViewClickTarget;
  private View editRewardClickTarget;
  private View tvLimitViewClickTarget;
  private View tvRewardSubmitClickTarget;
  private View tvRewardLabelFirstClickTarget;
  private View tvRewardLabelSecondClickTarget;
  private View tvRewardLabelThirdClickTarget;
  private View llRewardInputViewClickTarget;
  private View llRewardGroupViewClickTarget;

  @UiThread
  public RewardView_ViewBinding(RewardView target) {
    // Searches for the views inside the target itself.
    this(target, target);
  }

  @UiThread
  public RewardView_ViewBinding(final RewardView target, View source) {
    // source is the view tree searched; RewardView passes its inflated root before adding it.
    this.target = target;

    View view;
    // Throws if the ID is not found under source; the description text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.select_view, "field 'selectView' and method 'onViewClicked'");
    // Throws if the found view is not a SelectChildView.
    target.selectView = Utils.castView(view, R.id.select_view, "field 'selectView'", SelectChildView.class);
    selectViewClickTarget = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_edit_view, "field 'tvRewardEditView' and method 'onViewClicked'");
    target.tvRewardEditView = Utils.castView(view, R.id.tv_reward_edit_view, "field 'tvRewardEditView'", TextView.class);
    tvRewardEditViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field is also click-bound, so taps on it reach onViewClicked, which has no case for this
    // ID.
    view = Utils.findRequiredView(source, R.id.edit_reward, "field 'editReward' and method 'onViewClicked'");
    target.editReward = Utils.castView(view, R.id.edit_reward, "field 'editReward'", MaxLengthEditText.class);
    editRewardClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limit_view, "field 'tvLimitView' and method 'onViewClicked'");
    target.tvLimitView = Utils.castView(view, R.id.tv_limit_view, "field 'tvLimitView'", TextView.class);
    tvLimitViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Submit and the three preset labels bind the same way; their clicks drive commit and the
    // preset copies in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_reward_submit, "field 'tvRewardSubmit' and method 'onViewClicked'");
    target.tvRewardSubmit = Utils.castView(view, R.id.tv_reward_submit, "field 'tvRewardSubmit'", TextView.class);
    tvRewardSubmitClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_label_first, "field 'tvRewardLabelFirst' and method 'onViewClicked'");
    target.tvRewardLabelFirst = Utils.castView(view, R.id.tv_reward_label_first, "field 'tvRewardLabelFirst'", TextView.class);
    tvRewardLabelFirstClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_label_second, "field 'tvRewardLabelSecond' and method 'onViewClicked'");
    target.tvRewardLabelSecond = Utils.castView(view, R.id.tv_reward_label_second, "field 'tvRewardLabelSecond'", TextView.class);
    tvRewardLabelSecondClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_label_third, "field 'tvRewardLabelThird' and method 'onViewClicked'");
    target.tvRewardLabelThird = Utils.castView(view, R.id.tv_reward_label_third, "field 'tvRewardLabelThird'", TextView.class);
    tvRewardLabelThirdClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both layouts are click-bound in the same way; onViewClicked has no case for their IDs.
    view = Utils.findRequiredView(source, R.id.ll_reward_input_view, "field 'llRewardInputView' and method 'onViewClicked'");
    target.llRewardInputView = Utils.castView(view, R.id.ll_reward_input_view, "field 'llRewardInputView'", LinearLayout.class);
    llRewardInputViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reward_group_view, "field 'llRewardGroupView' and method 'onViewClicked'");
    target.llRewardGroupView = Utils.castView(view, R.id.ll_reward_group_view, "field 'llRewardGroupView'", LinearLayout.class);
    llRewardGroupViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardView target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's view references so they no longer point into the bound layout.
    target.selectView = null;
    target.tvRewardEditView = null;
    target.editReward = null;
    target.tvLimitView = null;
    target.tvRewardSubmit = null;
    target.tvRewardLabelFirst = null;
    target.tvRewardLabelSecond = null;
    target.tvRewardLabelThird = null;
    target.llRewardInputView = null;
    target.llRewardGroupView = null;

    // Removing listeners stops the views from calling back into the target; the kept references
    // are then dropped too.
    selectViewClickTarget.setOnClickListener(null);
    selectViewClickTarget = null;
    tvRewardEditViewClickTarget.setOnClickListener(null);
    tvRewardEditViewClickTarget = null;
    editRewardClickTarget.setOnClickListener(null);
    editRewardClickTarget = null;
    tvLimitViewClickTarget.setOnClickListener(null);
    tvLimitViewClickTarget = null;
    tvRewardSubmitClickTarget.setOnClickListener(null);
    tvRewardSubmitClickTarget = null;
    tvRewardLabelFirstClickTarget.setOnClickListener(null);
    tvRewardLabelFirstClickTarget = null;
    tvRewardLabelSecondClickTarget.setOnClickListener(null);
    tvRewardLabelSecondClickTarget = null;
    tvRewardLabelThirdClickTarget.setOnClickListener(null);
    tvRewardLabelThirdClickTarget = null;
    llRewardInputViewClickTarget.setOnClickListener(null);
    llRewardInputViewClickTarget = null;
    llRewardGroupViewClickTarget.setOnClickListener(null);
    llRewardGroupViewClickTarget = null;
  }
}
