/*
 * Supplies ButterKnife with a binder for the challenge upload popup activity that builds its
 * ViewBinding from the target alone and ignores both finder and source arguments.
 */
package com.syrevia.loop.task.blejump.upload;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopUploadWidthLineChallengeActivity_ViewBinder implements ViewBinder<PopUploadWidthLineChallengeActivity> {
  @Override
  public Unbinder bind(Finder finder, PopUploadWidthLineChallengeActivity target, Object source) {
    return new PopUploadWidthLineChallengeActivity_ViewBinding(target);
  }
}
