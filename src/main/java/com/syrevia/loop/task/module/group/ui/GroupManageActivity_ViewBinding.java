/*
 * Looks up the group management screen's views in a given root, stores them in the activity's
 * fields, and sends clicks on seven of them to the activity's single onViewClicked(View) handler.
 * Both constructors must run on the UI thread after the activity's layout is in place, because
 * each lookup is required and fails when its id is absent. The click-target fields keep the
 * clickable views so unbind can remove their listeners later. unbind reverses the binding once: it
 * nulls the activity's view fields, clears each listener, and refuses a second call.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.CircleImageView;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;

public class GroupManageActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private GroupManageActivity target;

    /**
     * Keeps the edit row apart from the activity's field, so unbind can still reach it to remove
     * its listener after the activity's fields are nulled.
     */
    private View groupEditViewClickTarget;
    private View groupInviteViewClickTarget;
    private View groupMemberViewClickTarget;
    private View groupApplyViewClickTarget;
    private View groupTrainViewClickTarget;
    private View groupStrongHeartViewClickTarget;
    private View tvDissolveClickTarget;

    @UiThread
    public GroupManageActivity_ViewBinding(GroupManageActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's window
        // can be found. setContentView must already have run or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws IllegalStateException, quoting the description
        // string, when the id is missing or the view has another type. A layout change therefore
        // fails here at bind time rather than as a null later.
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.civGroupAvatar = Utils.findRequiredViewAsType(source, R.id.civ_group_avatar, "field 'civGroupAvatar'", CircleImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvGroupCity = Utils.findRequiredViewAsType(source, R.id.tv_group_city, "field 'tvGroupCity'", TextView.class);
        target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tvGroupCount'", TextView.class);
        // Each clickable view is found first as a plain View and then cast, so the same instance
        // serves as the typed field and as the listener holder kept for unbind.
        View group_edit_view = Utils.findRequiredView(source, R.id.group_edit_view, "field 'groupEditView' and method 'onViewClicked'");
        target.groupEditView = Utils.castView(group_edit_view, R.id.group_edit_view, "field 'groupEditView'", RelativeLayout.class);
        groupEditViewClickTarget = group_edit_view;
        // DebouncingOnClickListener ignores further clicks until a runnable it posts to the view
        // has run, so a quick double tap reaches onViewClicked once. All seven handlers pass the
        // clicked view, and the activity must tell them apart by id.
        group_edit_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        View group_invite_view = Utils.findRequiredView(source, R.id.group_invite_view, "field 'groupInviteView' and method 'onViewClicked'");
        target.groupInviteView = Utils.castView(group_invite_view, R.id.group_invite_view, "field 'groupInviteView'", RelativeLayout.class);
        groupInviteViewClickTarget = group_invite_view;
        group_invite_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View group_member_view = Utils.findRequiredView(source, R.id.group_member_view, "field 'groupMemberView' and method 'onViewClicked'");
        target.groupMemberView = Utils.castView(group_member_view, R.id.group_member_view, "field 'groupMemberView'", RelativeLayout.class);
        groupMemberViewClickTarget = group_member_view;
        group_member_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGroupApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_group_apply_count, "field 'tvGroupApplyCount'", TextView.class);
        View group_apply_view = Utils.findRequiredView(source, R.id.group_apply_view, "field 'groupApplyView' and method 'onViewClicked'");
        target.groupApplyView = Utils.castView(group_apply_view, R.id.group_apply_view, "field 'groupApplyView'", RelativeLayout.class);
        groupApplyViewClickTarget = group_apply_view;
        group_apply_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View group_train_view = Utils.findRequiredView(source, R.id.group_train_view, "field 'groupTrainView' and method 'onViewClicked'");
        target.groupTrainView = Utils.castView(group_train_view, R.id.group_train_view, "field 'groupTrainView'", RelativeLayout.class);
        groupTrainViewClickTarget = group_train_view;
        group_train_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View group_strong_heart_view = Utils.findRequiredView(source, R.id.group_strong_heart_view, "field 'groupStrongHeartView' and method 'onViewClicked'");
        target.groupStrongHeartView = Utils.castView(group_strong_heart_view, R.id.group_strong_heart_view, "field 'groupStrongHeartView'", RelativeLayout.class);
        groupStrongHeartViewClickTarget = group_strong_heart_view;
        group_strong_heart_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The dissolve control is a TextView, not a RelativeLayout like the other clickable rows,
        // so its cast uses TextView.class.
        View tv_dissolve = Utils.findRequiredView(source, R.id.tv_dissolve, "field 'tvDissolve' and method 'onViewClicked'");
        target.tvDissolve = Utils.castView(tv_dissolve, R.id.tv_dissolve, "field 'tvDissolve'", TextView.class);
        tvDissolveClickTarget = tv_dissolve;
        tv_dissolve.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupManageActivity target = this.target;
        // A second unbind throws here, because by then the click-target fields are already null
        // and the listener removal below could not run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so any later unbind call hits the check above.
        this.target = null;

        target.ivToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.civGroupAvatar = null;
        target.tvGroupName = null;
        target.tvGroupCity = null;
        target.tvGroupCount = null;
        target.groupEditView = null;
        target.tvInviteCode = null;
        target.groupInviteView = null;
        target.groupMemberView = null;
        target.tvGroupApplyCount = null;
        target.groupApplyView = null;
        target.groupTrainView = null;
        target.groupStrongHeartView = null;
        target.tvDissolve = null;

        // Removing each listener drops the anonymous listeners that capture the activity, so the
        // views no longer keep it reachable through their click handlers. The holder fields are
        // then nulled as well.
        groupEditViewClickTarget.setOnClickListener(null);
        groupEditViewClickTarget = null;
        groupInviteViewClickTarget.setOnClickListener(null);
        groupInviteViewClickTarget = null;
        groupMemberViewClickTarget.setOnClickListener(null);
        groupMemberViewClickTarget = null;
        groupApplyViewClickTarget.setOnClickListener(null);
        groupApplyViewClickTarget = null;
        groupTrainViewClickTarget.setOnClickListener(null);
        groupTrainViewClickTarget = null;
        groupStrongHeartViewClickTarget.setOnClickListener(null);
        groupStrongHeartViewClickTarget = null;
        tvDissolveClickTarget.setOnClickListener(null);
        tvDissolveClickTarget = null;
    }
}
