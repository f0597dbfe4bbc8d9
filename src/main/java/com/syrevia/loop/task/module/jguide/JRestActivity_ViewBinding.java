/*
 * Binds and clears the fourteen view fields of JRestActivity in the ButterKnife binding form. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor stores the target and assigns each field through findRequiredViewAsType, which fails
 * with a message naming the field if the id is missing or has another view type. unbind reverses
 * this by first clearing the stored target and then nulling every field it assigned.
 */
package com.syrevia.loop.task.module.jguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.CustLineChar;
import com.syrevia.loop.widget.cust.RotateNumView;

public class JRestActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, which marks the binding as used.
     */
    private JRestActivity target;

    @UiThread
    public JRestActivity_ViewBinding(JRestActivity target) {
        // Delegates with the decor view, so the activity's content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JRestActivity_ViewBinding(JRestActivity target, View source) {
        // Stored first so that unbind can later reach the same activity.
        this.target = target;

        // Each required lookup throws at once if the layout lacks the id, so a renamed or removed
        // view fails here and not later on use.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rotateNumView = Utils.findRequiredViewAsType(source, R.id.rotateNumView, "field 'rotateNumView'", RotateNumView.class);
        target.tvTimesWhat = Utils.findRequiredViewAsType(source, R.id.tv_times_what, "field 'tvTimesWhat'", TextView.class);
        target.tvJumpMusic = Utils.findRequiredViewAsType(source, R.id.tv_jump_music, "field 'tvJumpMusic'", TextView.class);
        target.linechar = Utils.findRequiredViewAsType(source, R.id.linechar, "field 'linechar'", CustLineChar.class);
        target.tvLinecharCommand = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command, "field 'tvLinecharCommand'", TextView.class);
        target.layoutLineBottom = Utils.findRequiredViewAsType(source, R.id.layout_line_bottom, "field 'layoutLineBottom'", LinearLayout.class);
        target.activityJumpRest = Utils.findRequiredViewAsType(source, R.id.activity_jump_rest, "field 'activityJumpRest'", LinearLayout.class);
        target.btnBlePopOk = Utils.findRequiredViewAsType(source, R.id.btn_ble_pop_ok, "field 'btnBlePopOk'", Button.class);
        target.progressBarBlePop = Utils.findRequiredViewAsType(source, R.id.progressBar_ble_pop, "field 'progressBarBlePop'", ProgressBar.class);
        target.layoutBlepopOk = Utils.findRequiredViewAsType(source, R.id.layout_blepop_ok, "field 'layoutBlepopOk'", RelativeLayout.class);
        target.tvJumpGuidCount = Utils.findRequiredViewAsType(source, R.id.tv_jump_guid_count, "field 'tvJumpGuidCount'", NumTtfTextView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JRestActivity target = this.target;
        // A second call finds null here and throws IllegalStateException instead of clearing
        // again.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        // Cleared before the fields so that the binding cannot be reused, even by a repeated call.
        this.target = null;

        // Nulling every field drops the activity's references to its views. Each field set in the
        // constructor has a matching line here.
        target.toolbar = null;
        target.rotateNumView = null;
        target.tvTimesWhat = null;
        target.tvJumpMusic = null;
        target.linechar = null;
        target.tvLinecharCommand = null;
        target.layoutLineBottom = null;
        target.activityJumpRest = null;
        target.btnBlePopOk = null;
        target.progressBarBlePop = null;
        target.layoutBlepopOk = null;
        target.tvJumpGuidCount = null;
        target.ivToolbarLeft = null;
        target.tvToolbarTitle = null;
    }
}
