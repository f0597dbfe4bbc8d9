/*
 * Looks up the seven annotated views of VideoPlayerActivity by id and stores them in its fields,
 * and unbind clears them again.
 */
package com.syrevia.loop.task.module.actionvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.CustVideoView2;
import com.syrevia.loop.widget.cust.VideoHorizontalBar;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Uses the window's decor view as the root view for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has the wrong view
    // type, and the quoted field name goes into that error message.
    target.videoViewCourse = Utils.findRequiredViewAsType(source, R.id.videoView_course, "field 'videoViewCourse'", CustVideoView2.class);
    target.videoHorizontalBar = Utils.findRequiredViewAsType(source, R.id.horizontalBar_course, "field 'videoHorizontalBar'", VideoHorizontalBar.class);
    target.tvVideoStepTimes = Utils.findRequiredViewAsType(source, R.id.tv_video_step_times, "field 'tvVideoStepTimes'", NumTtfTextView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvVideoStep = Utils.findRequiredViewAsType(source, R.id.tv_video_step, "field 'tvVideoStep'", NumTtfTextView.class);
    target.tvVideoTotalTimes = Utils.findRequiredViewAsType(source, R.id.tv_video_total_times, "field 'tvVideoTotalTimes'", NumTtfTextView.class);
    target.ivViveoStep = Utils.findRequiredViewAsType(source, R.id.iv_viveo_step, "field 'ivViveoStep'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second unbind throws because the first call clears target, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoViewCourse = null;
    target.videoHorizontalBar = null;
    target.tvVideoStepTimes = null;
    target.tvVideoName = null;
    target.tvVideoStep = null;
    target.tvVideoTotalTimes = null;
    target.ivViveoStep = null;
  }
}
