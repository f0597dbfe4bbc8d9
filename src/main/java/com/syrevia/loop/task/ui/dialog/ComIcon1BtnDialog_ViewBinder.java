/*
 * Returns a ComIcon1BtnDialog_ViewBinding for ButterKnife. The finder and source arguments are
 * ignored, and the binding gets only the dialog.
 */
package com.syrevia.loop.task.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComIcon1BtnDialog_ViewBinder implements ViewBinder<ComIcon1BtnDialog> {
  @Override
  public Unbinder bind(Finder finder, ComIcon1BtnDialog target, Object source) {
    return new ComIcon1BtnDialog_ViewBinding(target);
  }
}
