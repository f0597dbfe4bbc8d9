/*
 * Supplies ButterKnife with a binder for the normal count activity that builds its ViewBinding
 * from the target alone and ignores the finder and source.
 */
package com.syrevia.loop.task.blejump.jump.normal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JumpNormalCountActivity_ViewBinder implements ViewBinder<JumpNormalCountActivity> {
  @Override
  public Unbinder bind(Finder finder, JumpNormalCountActivity target, Object source) {
    return new JumpNormalCountActivity_ViewBinding(target);
  }
}
