/*
 * Returns a TabBottomBar_ViewBinding for ButterKnife, built from the widget and a source view.
 */
package com.syrevia.loop.widget.cust;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabBottomBar_ViewBinder implements ViewBinder<TabBottomBar> {
  @Override
  public Unbinder bind(Finder finder, TabBottomBar target, Object source) {
    // The finder is unused, and a non-View source fails the cast.
    return new TabBottomBar_ViewBinding(target, (View) source);
  }
}
