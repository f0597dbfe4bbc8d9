/*
 * Supplies ButterKnife with a binder for the rest activity that builds its ViewBinding from the
 * target alone and ignores finder and source.
 */
package com.syrevia.loop.task.module.jguide;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JRestActivity_ViewBinder implements ViewBinder<JRestActivity> {
  @Override
  public Unbinder bind(Finder finder, JRestActivity target, Object source) {
    return new JRestActivity_ViewBinding(target);
  }
}
