/*
 * Binds PauseDialog's annotated view fields by looking each id up in a source view, checking its
 * type and assigning it straight into the dialog's package-visible fields; unbind then clears
 * them. Butter Knife's findRequiredViewAsType throws if a view is missing or of another type,
 * naming the field from its description string. One instance binds once and may be unbound once.
 */
package com.syrevia.loop.task.module.actionvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.kyleduo.switchbutton.SwitchButton;

public class PauseDialog_ViewBinding implements Unbinder {
    private PauseDialog target;

    @UiThread
    public PauseDialog_ViewBinding(PauseDialog target) {
        // Uses the window's decor view as the source, so the content view must already be set for
        // the lookups to find anything.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PauseDialog_ViewBinding(PauseDialog target, View source) {
        // Kept so unbind knows which dialog's fields to clear.
        this.target = target;

        // Each lookup matches an id to a field of the same view type, so changing a layout
        // widget's class requires changing both the field and this type argument.
        target.layoutDowntime = Utils.findRequiredViewAsType(source, R.id.layout_downtime, "field 'layoutDowntime'", FrameLayout.class);
        target.ivVideoPauseLoop = Utils.findRequiredViewAsType(source, R.id.iv_video_pause_loop, "field 'ivVideoPauseLoop'", ImageView.class);
        target.tvVideoPauseLoopTime = Utils.findRequiredViewAsType(source, R.id.tv_video_pause_loop_time, "field 'tvVideoPauseLoopTime'", NumTtfTextView.class);
        target.layoutVideoPause = Utils.findRequiredViewAsType(source, R.id.layout_video_pause, "field 'layoutVideoPause'", LinearLayout.class);
        target.viewVideoPauseBack = Utils.findRequiredViewAsType(source, R.id.view_video_pause_back, "field 'viewVideoPauseBack'", ImageTtfTextView.class);
        target.switchVideoMusicBg = Utils.findRequiredViewAsType(source, R.id.switch_video_music_bg, "field 'switchVideoMusicBg'", SwitchButton.class);
        target.tvVideoPauseTitile = Utils.findRequiredViewAsType(source, R.id.tv_video_pause_titile, "field 'tvVideoPauseTitile'", TextView.class);
        target.tvVideoPauseTip = Utils.findRequiredViewAsType(source, R.id.tv_video_pause_tip, "field 'tvVideoPauseTip'", TextView.class);
        target.tvVideoSwTip = Utils.findRequiredViewAsType(source, R.id.tv_video_sw_tip, "field 'tvVideoSwTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local and clearing the field first makes a second unbind throw
        // IllegalStateException instead of clearing twice.
        PauseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling drops the dialog's references to its views; methods using these fields
        // afterwards would throw NullPointerException.
        target.layoutDowntime = null;
        target.ivVideoPauseLoop = null;
        target.tvVideoPauseLoopTime = null;
        target.layoutVideoPause = null;
        target.viewVideoPauseBack = null;
        target.switchVideoMusicBg = null;
        target.tvVideoPauseTitile = null;
        target.tvVideoPauseTip = null;
        target.tvVideoSwTip = null;
    }
}
