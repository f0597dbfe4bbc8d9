/*
 * Sets this activity's view fields to views looked up by id under a root view, and routes clicks
 * on the Bluetooth icon and on the OperateView to the activity's onClick. Each lookup is a
 * required lookup, so a layout missing any of these ids makes construction throw. unbind reverses
 * the work: it clears the activity's fields and both click listeners, and a second call throws.
 */
package com.syrevia.loop.task.blejump.jump.competition;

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

public class JpCptTimeActivity_ViewBinding implements Unbinder {
    private JpCptTimeActivity target;

    /**
     * These views are kept here so unbind can still remove their listeners after the activity's
     * fields have been cleared.
     */
    private View iconJumpTimesBleView;
    private View radialButtonLayoutView;

    @UiThread
    public JpCptTimeActivity_ViewBinding(JpCptTimeActivity target) {
        // The activity's window decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JpCptTimeActivity_ViewBinding(final JpCptTimeActivity target, View source) {
        this.target = target;

        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // This view fills a field and also gets a click handler, so it is looked up once as a
        // plain View and then cast.
        view = Utils.findRequiredView(source, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
        target.iconJumpTimesBle = Utils.castView(view, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
        iconJumpTimesBleView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.jumpShowView = Utils.findRequiredViewAsType(source, R.id.jumpShowView, "field 'jumpShowView'", JumpShowView.class);
        view = Utils.findRequiredView(source, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle' and method 'onClick'");
        target.radialButtonLayoutBle = Utils.castView(view, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle'", OperateView.class);
        radialButtonLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JpCptTimeActivity target = this.target;
        // A null target means unbind has already run, so a repeated call fails instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.ivToolbarRight = null;
        target.toolbar = null;
        target.iconJumpTimesBle = null;
        target.jumpShowView = null;
        target.radialButtonLayoutBle = null;

        // Removing the listeners stops later clicks from reaching an activity whose fields are now
        // null.
        iconJumpTimesBleView.setOnClickListener(null);
        iconJumpTimesBleView = null;
        radialButtonLayoutView.setOnClickListener(null);
        radialButtonLayoutView = null;
    }
}
