/*
 * Returns an IndexCourseFragment_ViewBinding for ButterKnife, built from the fragment and its root
 * view.
 */
package com.syrevia.loop.task.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexCourseFragment_ViewBinder implements ViewBinder<IndexCourseFragment> {
  @Override
  public Unbinder bind(Finder finder, IndexCourseFragment target, Object source) {
    // The finder is unused, and a source that is not a View throws ClassCastException.
    return new IndexCourseFragment_ViewBinding(target, (View) source);
  }
}
