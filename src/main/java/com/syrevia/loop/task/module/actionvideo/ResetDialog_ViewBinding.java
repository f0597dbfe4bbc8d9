/*
 * Binds ResetDialog's four annotated view fields from a source view, failing through
 * findRequiredViewAsType if an id is missing or of another type, and clears them again in unbind.
 * With the one-argument constructor the window's decor view is the source, so the content view
 * must be set first.
 */
package com.syrevia.loop.task.module.actionvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;

public class ResetDialog_ViewBinding implements Unbinder {
    private ResetDialog target;

    @UiThread
    public ResetDialog_ViewBinding(ResetDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetDialog_ViewBinding(ResetDialog target, View source) {
        this.target = target;

        target.ivVideoPauseLoop = Utils.findRequiredViewAsType(source, R.id.iv_video_pause_loop, "field 'ivVideoPauseLoop'", ImageView.class);
        target.tvVideoResetTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_reset_title, "field 'tvVideoResetTitle'", TextView.class);
        target.layoutReset = Utils.findRequiredViewAsType(source, R.id.layout_reset, "field 'layoutReset'", RelativeLayout.class);
        target.viewVideoPauseBack = Utils.findRequiredViewAsType(source, R.id.view_video_pause_back, "field 'viewVideoPauseBack'", ImageTtfTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a repeated unbind throw IllegalStateException instead of
        // nulling fields twice.
        ResetDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, methods such as getIvVideoPauseLoop return null.
        target.ivVideoPauseLoop = null;
        target.tvVideoResetTitle = null;
        target.layoutReset = null;
        target.viewVideoPauseBack = null;
    }
}
