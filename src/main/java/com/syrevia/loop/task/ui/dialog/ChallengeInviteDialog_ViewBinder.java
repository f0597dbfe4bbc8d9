/*
 * Returns a ChallengeInviteDialog_ViewBinding for ButterKnife, built from the dialog and a source
 * view.
 */
package com.syrevia.loop.task.ui.dialog;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeInviteDialog_ViewBinder implements ViewBinder<ChallengeInviteDialog> {
  @Override
  public Unbinder bind(Finder finder, ChallengeInviteDialog target, Object source) {
    // The finder is unused, and a source that is not a View throws ClassCastException.
    return new ChallengeInviteDialog_ViewBinding(target, (View) source);
  }
}
