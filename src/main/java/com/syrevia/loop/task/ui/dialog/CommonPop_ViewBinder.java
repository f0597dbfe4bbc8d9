/*
 * Returns a CommonPop_ViewBinding for ButterKnife, built from the target and its source view.
 */
package com.syrevia.loop.task.ui.dialog;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonPop_ViewBinder implements ViewBinder<CommonPop> {
  @Override
  public Unbinder bind(Finder finder, CommonPop target, Object source) {
    // The finder is unused, and the cast rejects a non-View source.
    return new CommonPop_ViewBinding(target, (View) source);
  }
}
