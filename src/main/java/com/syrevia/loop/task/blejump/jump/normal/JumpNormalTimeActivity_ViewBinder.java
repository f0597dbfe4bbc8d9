/*
 * Supplies ButterKnife with a binder for the normal timed activity that builds its ViewBinding
 * from the target alone and ignores the finder and source.
 */
package com.syrevia.loop.task.blejump.jump.normal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JumpNormalTimeActivity_ViewBinder implements ViewBinder<JumpNormalTimeActivity> {
  @Override
  public Unbinder bind(Finder finder, JumpNormalTimeActivity target, Object source) {
    return new JumpNormalTimeActivity_ViewBinding(target);
  }
}
