/*
 * Returns a WebAnalysisActivity_ViewBinding for ButterKnife. The finder and source arguments are
 * ignored, and the binding gets only the activity.
 */
package com.syrevia.loop.task.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebAnalysisActivity_ViewBinder implements ViewBinder<WebAnalysisActivity> {
  @Override
  public Unbinder bind(Finder finder, WebAnalysisActivity target, Object source) {
    return new WebAnalysisActivity_ViewBinding(target);
  }
}
