/*
 * Generated Butter Knife binder for GroupDetailActivity: one constructor pass looks up every
 * required view under a root, stores each into the activity's fields, and hooks two of them to the
 * activity's onViewClicked(View). unbind() undoes this by nulling the fields and detaching both
 * listeners, and may be called only once. The two listener-bearing views are also kept in this
 * binder's own fields so that unbind can still reach them after the activity's references are
 * cleared.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.LoadMoreRecyclerView;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  /**
   * Held only so unbind() can remove the click listener; the activity's own field for this view is
   * nulled first.
   */
  private View introDetailView;

  private View applyGroupView;

  /**
   * Binds against the window's decor view, so every id below is searched in the whole activity
   * layout; the content view must already be set when this runs.
   */
  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    // Reused scratch variable for the two views that need both a field assignment and a listener.
    View view;
    target.ivCoverView = Utils.findRequiredViewAsType(source, R.id.iv_cover_view, "field 'ivCoverView'", ImageView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.view_toolbar_line, "field 'bottomLine'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.viewGroupName = Utils.findRequiredViewAsType(source, R.id.view_group_name, "field 'viewGroupName'", LinearLayout.class);
    target.tvGroupIntro = Utils.findRequiredViewAsType(source, R.id.tv_group_intro, "field 'tvGroupIntro'", TextView.class);
    target.tvGroupCity = Utils.findRequiredViewAsType(source, R.id.tv_group_city, "field 'tvGroupCity'", TextView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tvGroupCount'", TextView.class);
    // Found and cast in two steps because the raw view is needed again for the listener and for
    // introDetailView.
    view = Utils.findRequiredView(source, R.id.view_group_intro_detail, "field 'viewGroupIntroDetail' and method 'onViewClicked'");
    target.viewGroupIntroDetail = Utils.castView(view, R.id.view_group_intro_detail, "field 'viewGroupIntroDetail'", RelativeLayout.class);
    introDetailView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap does not trigger
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views call the same handler with the clicked view, so the activity must
        // tell them apart by its id.
        target.onViewClicked(v);
      }
    });
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
    target.viewIcon = Utils.findRequiredViewAsType(source, R.id.view_icon, "field 'viewIcon'", ImageTtfTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewGroupRank = Utils.findRequiredViewAsType(source, R.id.view_group_rank, "field 'viewGroupRank'", LinearLayout.class);
    target.tvTrainCount = Utils.findRequiredViewAsType(source, R.id.tv_train_count, "field 'tvTrainCount'", TextView.class);
    target.tvTrainRate = Utils.findRequiredViewAsType(source, R.id.tv_train_rate, "field 'tvTrainRate'", TextView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    target.tvJumpCount = Utils.findRequiredViewAsType(source, R.id.tv_jump_count, "field 'tvJumpCount'", TextView.class);
    target.tvUnitGe = Utils.findRequiredViewAsType(source, R.id.tv_unit_ge, "field 'tvUnitGe'", TextView.class);
    target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tvTrain'", TextView.class);
    target.tvTrainTime = Utils.findRequiredViewAsType(source, R.id.tv_train_time, "field 'tvTrainTime'", TextView.class);
    target.tvUnitMin = Utils.findRequiredViewAsType(source, R.id.tv_unit_min, "field 'tvUnitMin'", TextView.class);
    target.viewStrongHeart = Utils.findRequiredViewAsType(source, R.id.view_strong_heart, "field 'viewStrongHeart'", LinearLayout.class);
    target.viewTrainTitle = Utils.findRequiredViewAsType(source, R.id.view_train_title, "field 'viewTrainTitle'", LinearLayout.class);
    target.viewGroupInfo = Utils.findRequiredViewAsType(source, R.id.view_group_info, "field 'viewGroupInfo'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadMoreRecyclerView.class);
    // Same two-step pattern as the intro detail view: field, saved reference for unbind, then a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_apply_group, "field 'tvApplyGroup' and method 'onViewClicked'");
    target.tvApplyGroup = Utils.castView(view, R.id.tv_apply_group, "field 'tvApplyGroup'", TextView.class);
    applyGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.redPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'redPoint'");
  }

  /**
   * Must run on the main thread before the activity is discarded; afterwards every bound field of
   * the activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the exception above.
    this.target = null;

    target.ivCoverView = null;
    target.bottomLine = null;
    target.appBarLayout = null;
    target.tvGroupName = null;
    target.viewGroupName = null;
    target.tvGroupIntro = null;
    target.tvGroupCity = null;
    target.tvGroupCount = null;
    target.viewGroupIntroDetail = null;
    target.ivToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.ivToolbarRight = null;
    target.viewIcon = null;
    target.toolbar = null;
    target.viewGroupRank = null;
    target.tvTrainCount = null;
    target.tvTrainRate = null;
    target.tvJump = null;
    target.tvJumpCount = null;
    target.tvUnitGe = null;
    target.tvTrain = null;
    target.tvTrainTime = null;
    target.tvUnitMin = null;
    target.viewStrongHeart = null;
    target.viewTrainTitle = null;
    target.viewGroupInfo = null;
    target.recyclerView = null;
    target.tvApplyGroup = null;
    target.redPoint = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // it after unbinding.
    introDetailView.setOnClickListener(null);
    introDetailView = null;
    applyGroupView.setOnClickListener(null);
    applyGroupView = null;
  }
}
