/*
 * Returns a MainActivity_ViewBinding for ButterKnife. The finder and source arguments are ignored,
 * and the binding gets only the activity.
 */
package com.syrevia.loop.task.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivity_ViewBinding(target);
  }
}
