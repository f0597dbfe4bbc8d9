/*
 * Returns a ChallengeFailDialog_ViewBinding for ButterKnife. The finder and source arguments are
 * ignored, and the binding gets only the dialog.
 */
package com.syrevia.loop.task.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeFailDialog_ViewBinder implements ViewBinder<ChallengeFailDialog> {
  @Override
  public Unbinder bind(Finder finder, ChallengeFailDialog target, Object source) {
    return new ChallengeFailDialog_ViewBinding(target);
  }
}
