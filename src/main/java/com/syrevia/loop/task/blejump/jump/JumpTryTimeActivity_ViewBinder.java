/*
 * Connects ButterKnife to JumpTryTimeActivity: bind and bindActivity both return a new
 * TryTimeUnbinder from the same target, finder and source.
 */
package com.syrevia.loop.task.blejump.jump;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JumpTryTimeActivity_ViewBinder implements ViewBinder<JumpTryTimeActivity> {
  @Override public Unbinder bind(Finder finder, JumpTryTimeActivity target, Object source) {
    return new TryTimeUnbinder<>(target, finder, source);
  }

  public Unbinder bindActivity(Finder finder, JumpTryTimeActivity target, Object source) {
    return new TryTimeUnbinder<>(target, finder, source);
  }
}
