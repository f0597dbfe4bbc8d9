/*
 * Returns a generic CustProgressBar_ViewBinding for ButterKnife, passing the target, finder and
 * untyped source straight through, with the type inferred.
 */
package com.syrevia.loop.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustProgressBar_ViewBinder implements ViewBinder<CustProgressBar> {
  @Override
  public Unbinder bind(Finder finder, CustProgressBar target, Object source) {
    return new CustProgressBar_ViewBinding<>(target, finder, source);
  }
}
