/*
 * Returns an H5NormalActivity_ViewBinding for ButterKnife. The finder and source arguments are
 * ignored, and the binding gets only the activity.
 */
package com.syrevia.loop.task.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class H5NormalActivity_ViewBinder implements ViewBinder<H5NormalActivity> {
  @Override
  public Unbinder bind(Finder finder, H5NormalActivity target, Object source) {
    return new H5NormalActivity_ViewBinding(target);
  }
}
