/*
 * Supplies ButterKnife with a binder for the schedule upload popup that builds its ViewBinding
 * from the target alone and ignores the finder and source.
 */
package com.syrevia.loop.task.blejump.upload;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopUploadScheduleActivity_ViewBinder implements ViewBinder<PopUploadScheduleActivity> {
  @Override
  public Unbinder bind(Finder finder, PopUploadScheduleActivity target, Object source) {
    return new PopUploadScheduleActivity_ViewBinding(target);
  }
}
