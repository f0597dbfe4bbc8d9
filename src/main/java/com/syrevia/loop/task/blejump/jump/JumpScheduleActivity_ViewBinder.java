/*
 * Connects ButterKnife to JumpScheduleActivity: bind and bindActivity both return a new
 * ScheduleUnbinder from the same target, finder and source.
 */
package com.syrevia.loop.task.blejump.jump;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JumpScheduleActivity_ViewBinder implements ViewBinder<JumpScheduleActivity> {
  @Override public Unbinder bind(Finder finder, JumpScheduleActivity target, Object source) {
    return new ScheduleUnbinder<>(target, finder, source);
  }

  public Unbinder bindActivity(Finder finder, JumpScheduleActivity target, Object source) {
    return new ScheduleUnbinder<>(target, finder, source);
  }
}
