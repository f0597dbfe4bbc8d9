/*
 * Returns an IndexCourseHeaderFragment_ViewBinding for ButterKnife, built from the fragment and
 * its root view.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexCourseHeaderFragment_ViewBinder implements ViewBinder<IndexCourseHeaderFragment> {
  @Override
  public Unbinder bind(Finder finder, IndexCourseHeaderFragment target, Object source) {
    // The finder is ignored, and a source that is not a View makes the cast throw
    // ClassCastException.
    return new IndexCourseHeaderFragment_ViewBinding(target, (View) source);
  }
}
