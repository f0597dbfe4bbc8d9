/*
 * Connects a NewApplyDetailActivity to its layout. The constructor finds each required view by id,
 * assigns it to the matching activity field, and attaches click listeners to the ignore and
 * consent labels. Both listeners call the activity's onViewClicked with the clicked view. unbind
 * reverses this by clearing the fields and listeners, and it can run only once after construction.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.CircleImageView;
import com.syrevia.loop.R;

public class NewApplyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private NewApplyDetailActivity target;
    /**
     * The ignore and consent views are kept here, apart from the activity fields, so unbind can
     * still remove their listeners after it clears those fields.
     */
    private View viewTvGroupIgnore;
    private View viewTvGroupConsent;

    @UiThread
    public NewApplyDetailActivity_ViewBinding(NewApplyDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewApplyDetailActivity_ViewBinding(final NewApplyDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not of the requested
        // class; the quoted text names the field in that error.
        target.circleIvAvatar = Utils.findRequiredViewAsType(source, R.id.circle_iv_avatar, "field 'circleIvAvatar'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.viewClickParent = Utils.findRequiredViewAsType(source, R.id.view_click_parent, "field 'viewClickParent'", LinearLayout.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvGroupApplyContent = Utils.findRequiredViewAsType(source, R.id.tv_group_apply_content, "field 'tvGroupApplyContent'", TextView.class);
        // The view is fetched untyped first so the same reference can be cast into the field and
        // also given a listener.
        view = Utils.findRequiredView(source, R.id.tv_group_ignore, "field 'tvGroupIgnore' and method 'onViewClicked'");
        target.tvGroupIgnore = Utils.castView(view, R.id.tv_group_ignore, "field 'tvGroupIgnore'", TextView.class);
        viewTvGroupIgnore = view;
        // Both labels share one handler, and the activity tells ignore from consent by the id of
        // the passed view. The debouncing listener drops a click that follows the previous one too
        // closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_group_consent, "field 'tvGroupConsent' and method 'onViewClicked'");
        target.tvGroupConsent = Utils.castView(view, R.id.tv_group_consent, "field 'tvGroupConsent'", TextView.class);
        viewTvGroupConsent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewApplyDetailActivity target = this.target;
        // A second unbind fails here instead of reaching the view fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleIvAvatar = null;
        target.tvUserName = null;
        target.contentView = null;
        target.viewClickParent = null;
        target.tvGroupName = null;
        target.tvGroupApplyContent = null;
        target.tvGroupIgnore = null;
        target.tvGroupConsent = null;

        // Removing the listeners drops the views' references to the anonymous handlers, which hold
        // the activity.
        viewTvGroupIgnore.setOnClickListener(null);
        viewTvGroupIgnore = null;
        viewTvGroupConsent.setOnClickListener(null);
        viewTvGroupConsent = null;
    }
}
