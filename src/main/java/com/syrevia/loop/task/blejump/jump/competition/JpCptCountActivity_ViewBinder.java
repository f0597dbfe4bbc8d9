/*
 * Supplies ButterKnife with a binder for the count competition activity that builds its
 * ViewBinding from the target alone and ignores the finder and source.
 */
package com.syrevia.loop.task.blejump.jump.competition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JpCptCountActivity_ViewBinder implements ViewBinder<JpCptCountActivity> {
  @Override
  public Unbinder bind(Finder finder, JpCptCountActivity target, Object source) {
    return new JpCptCountActivity_ViewBinding(target);
  }
}
