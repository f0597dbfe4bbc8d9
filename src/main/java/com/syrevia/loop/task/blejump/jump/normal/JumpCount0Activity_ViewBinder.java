/*
 * Supplies ButterKnife with a binder for this jump count activity that builds its ViewBinding from
 * the target alone and ignores finder and source.
 */
package com.syrevia.loop.task.blejump.jump.normal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JumpCount0Activity_ViewBinder implements ViewBinder<JumpCount0Activity> {
  @Override
  public Unbinder bind(Finder finder, JumpCount0Activity target, Object source) {
    return new JumpCount0Activity_ViewBinding(target);
  }
}
