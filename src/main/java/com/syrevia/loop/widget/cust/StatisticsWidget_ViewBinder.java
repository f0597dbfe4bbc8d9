/*
 * Returns a StatisticsWidget_ViewBinding for ButterKnife, built from the widget and a source view.
 */
package com.syrevia.loop.widget.cust;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatisticsWidget_ViewBinder implements ViewBinder<StatisticsWidget> {
  @Override
  public Unbinder bind(Finder finder, StatisticsWidget target, Object source) {
    // The finder is unused, and a non-View source fails the cast.
    return new StatisticsWidget_ViewBinding(target, (View) source);
  }
}
