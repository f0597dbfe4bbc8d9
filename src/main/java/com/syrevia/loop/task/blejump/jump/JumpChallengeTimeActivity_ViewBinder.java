/*
 * Connects ButterKnife to JumpChallengeTimeActivity: bind and bindActivity both return a new
 * ChallengeTimeUnbinder built from the same target, finder and source.
 */
package com.syrevia.loop.task.blejump.jump;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JumpChallengeTimeActivity_ViewBinder implements ViewBinder<JumpChallengeTimeActivity> {
  @Override public Unbinder bind(Finder finder, JumpChallengeTimeActivity target, Object source) {
    return new ChallengeTimeUnbinder<>(target, finder, source);
  }

  public Unbinder bindActivity(Finder finder, JumpChallengeTimeActivity target, Object source) {
    return new ChallengeTimeUnbinder<>(target, finder, source);
  }
}
