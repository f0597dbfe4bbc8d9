/*
 * Binds JpCptCountActivity's toolbar views, jump icon, JumpShowView and OperateView into the
 * activity's fields. The icon and the operate button also get debounced click listeners that call
 * the activity's onClick. The constructor fails on any missing or wrongly typed view. unbind nulls
 * the fields, detaches both listeners and throws if called a second time.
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

public class JpCptCountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private JpCptCountActivity target;

    /**
     * Kept only so that unbind can detach the listener from the same view instance.
     */
    private View iconJumpTimesBleView;
    private View radialButtonLayoutBleView;

    @UiThread
    public JpCptCountActivity_ViewBinding(JpCptCountActivity target) {
        // Searches the whole window, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JpCptCountActivity_ViewBinding(final JpCptCountActivity target, View source) {
        this.target = target;

        View view;
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
        target.iconJumpTimesBle = Utils.castView(view, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
        iconJumpTimesBleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.jumpShowView = Utils.findRequiredViewAsType(source, R.id.jumpShowView, "field 'jumpShowView'", JumpShowView.class);
        view = Utils.findRequiredView(source, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle' and method 'onClick'");
        // The operate button is cast to OperateView, the type whose getState the activity reads.
        target.radialButtonLayoutBle = Utils.castView(view, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle'", OperateView.class);
        radialButtonLayoutBleView = view;
        // This listener sends button clicks to onClick as well, where they match no case.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JpCptCountActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.ivToolbarRight = null;
        target.toolbar = null;
        target.iconJumpTimesBle = null;
        target.jumpShowView = null;
        target.radialButtonLayoutBle = null;

        // The listeners hold target, so they are removed to let the activity be released from its
        // views.
        iconJumpTimesBleView.setOnClickListener(null);
        iconJumpTimesBleView = null;
        radialButtonLayoutBleView.setOnClickListener(null);
        radialButtonLayoutBleView = null;
    }
}
