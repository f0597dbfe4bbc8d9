/*
 * Supplies ButterKnife with a binder for the timed competition activity that builds its
 * ViewBinding from the target alone and ignores finder and source.
 */
package com.syrevia.loop.task.blejump.jump.competition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JpCptTimeActivity_ViewBinder implements ViewBinder<JpCptTimeActivity> {
  @Override
  public Unbinder bind(Finder finder, JpCptTimeActivity target, Object source) {
    return new JpCptTimeActivity_ViewBinding(target);
  }
}
