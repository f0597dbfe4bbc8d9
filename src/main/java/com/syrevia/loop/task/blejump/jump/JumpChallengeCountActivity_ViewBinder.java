/*
 * Butter Knife view binder that binds each JumpChallengeCountActivity through a new
 * JumpChallengeCountActivity_ViewBinding built from the given finder and source.
 */
package com.syrevia.loop.task.blejump.jump;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JumpChallengeCountActivity_ViewBinder implements ViewBinder<JumpChallengeCountActivity> {
  @Override
  public Unbinder bind(Finder finder, JumpChallengeCountActivity target, Object source) {
    return new JumpChallengeCountActivity_ViewBinding<>(target, finder, source);
  }
}
