/*
 * Supplies ButterKnife with a binder for the video player activity that builds its ViewBinding
 * from the target alone and ignores finder and source.
 */
package com.syrevia.loop.task.module.actionvideo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayerActivity_ViewBinder implements ViewBinder<VideoPlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPlayerActivity target, Object source) {
    return new VideoPlayerActivity_ViewBinding(target);
  }
}
