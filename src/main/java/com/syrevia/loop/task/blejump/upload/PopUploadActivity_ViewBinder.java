/*
 * Supplies ButterKnife with a binder for the upload popup activity that builds its ViewBinding
 * from the target alone and ignores finder and source.
 */
package com.syrevia.loop.task.blejump.upload;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopUploadActivity_ViewBinder implements ViewBinder<PopUploadActivity> {
  @Override
  public Unbinder bind(Finder finder, PopUploadActivity target, Object source) {
    return new PopUploadActivity_ViewBinding(target);
  }
}
