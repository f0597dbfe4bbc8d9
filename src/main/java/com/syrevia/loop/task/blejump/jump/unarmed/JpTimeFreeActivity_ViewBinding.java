/*
 * Connects JpTimeFreeActivity's annotated fields to views found under a root view, and sends
 * clicks on the times icon and on the OperateView to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the root. unbind reverses the wiring by clearing the
 * activity's view fields and both click listeners, and it may be called only once.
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

public class JpTimeFreeActivity_ViewBinding implements Unbinder {
    private JpTimeFreeActivity boundActivity;

    /**
     * Kept so that unbind can remove the click listeners set here.
     */
    private View radialButtonView;
    private View iconTimesView;

    @UiThread
    public JpTimeFreeActivity_ViewBinding(JpTimeFreeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public JpTimeFreeActivity_ViewBinding(final JpTimeFreeActivity target, View contentView) {
        this.boundActivity = target;
        // Each lookup is required: a missing or wrongly typed view fails binding with a message
        // that names the field.
        target.ivToolbarLeft = Utils.findRequiredViewAsType(contentView, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(contentView,  R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(contentView,  R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(contentView, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        View iconTimesTarget =
                Utils.findRequiredView(contentView, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
        target.iconJumpTimesBle = Utils.castView(iconTimesTarget, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
        iconTimesView = iconTimesTarget;
        // The debouncing listener drops clicks that come too soon after a previous one before
        // calling onClick.
        iconTimesTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.jumpShowView = Utils.findRequiredViewAsType(contentView, R.id.jumpShowView, "field 'jumpShowView'", JumpShowView.class);

        View radialTarget =
                Utils.findRequiredView(contentView, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle' and method 'onClick'");
        target.radialButtonLayoutBle = Utils.castView(radialTarget,R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle'", OperateView.class);
        radialButtonView = radialTarget;
        // The OperateView also gets a click listener, though onClick takes no action for its id.
        radialTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JpTimeFreeActivity target = this.boundActivity;
        if (target == null) {
            // A second unbind throws, because boundActivity is already null by then.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;
            target.ivToolbarLeft = null;
            target.tvToolbarTitle = null;
            target.ivToolbarRight = null;
            target.toolbar = null;
            target.iconJumpTimesBle = null;
            target.jumpShowView = null;
            target.radialButtonLayoutBle = null;

            // The listeners are removed so these views no longer reach the activity through them.
            this.iconTimesView.setOnClickListener(null);
            this.iconTimesView = null;

            this.radialButtonView.setOnClickListener(null);
            this.radialButtonView = null;
        }
    }
}
