/*
 * Supplies ButterKnife with a binder for the reset dialog that builds its ViewBinding from the
 * target alone and ignores finder and source.
 */
package com.syrevia.loop.task.module.actionvideo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetDialog_ViewBinder implements ViewBinder<ResetDialog> {
  @Override
  public Unbinder bind(Finder finder, ResetDialog target, Object source) {
    return new ResetDialog_ViewBinding(target);
  }
}
