/*
 * Supplies ButterKnife with a binder for the pause dialog that builds its ViewBinding from the
 * target alone and ignores finder and source.
 */
package com.syrevia.loop.task.module.actionvideo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PauseDialog_ViewBinder implements ViewBinder<PauseDialog> {
  @Override
  public Unbinder bind(Finder finder, PauseDialog target, Object source) {
    return new PauseDialog_ViewBinding(target);
  }
}
