/*
 * Supplies ButterKnife with a binder that passes both the target and the source to the
 * ViewBinding, ignoring the finder. The source is cast to View, so any other source type fails
 * with a ClassCastException.
 */
package com.syrevia.loop.task.blejump.upload;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopUploadCompotitionActivity_ViewBinder implements ViewBinder<PopUploadCompotitionActivity> {
  @Override
  public Unbinder bind(Finder finder, PopUploadCompotitionActivity target, Object source) {
    return new PopUploadCompotitionActivity_ViewBinding(target, (View) source);
  }
}
