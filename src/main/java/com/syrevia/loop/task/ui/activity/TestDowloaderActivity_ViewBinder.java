/*
 * Returns a TestDowloaderActivity_ViewBinding for ButterKnife. The finder and source arguments are
 * ignored, and the binding gets only the activity.
 */
package com.syrevia.loop.task.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestDowloaderActivity_ViewBinder implements ViewBinder<TestDowloaderActivity> {
  @Override
  public Unbinder bind(Finder finder, TestDowloaderActivity target, Object source) {
    return new TestDowloaderActivity_ViewBinding(target);
  }
}
