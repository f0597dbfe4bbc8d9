/*
 * Supplies ButterKnife with a binder for the guide test result activity that builds its
 * ViewBinding from the target alone and ignores finder and source.
 */
package com.syrevia.loop.task.module.jguide;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JGuideTestResultActivity_ViewBinder implements ViewBinder<JGuideTestResultActivity> {
  @Override
  public Unbinder bind(Finder finder, JGuideTestResultActivity target, Object source) {
    return new JGuideTestResultActivity_ViewBinding(target);
  }
}
