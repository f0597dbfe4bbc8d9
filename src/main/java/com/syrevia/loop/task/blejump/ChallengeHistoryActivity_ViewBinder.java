/*
 * Binds views for a ChallengeHistoryActivity by creating a ChallengeHistoryActivity_ViewBinding,
 * which is returned as the Unbinder.
 */
package com.syrevia.loop.task.blejump;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeHistoryActivity_ViewBinder implements ViewBinder<ChallengeHistoryActivity> {
    @Override
    public Unbinder bind(Finder finder, ChallengeHistoryActivity target, Object source) {
        // The finder and source arguments are ignored; the binding is built from the target alone.
        return new ChallengeHistoryActivity_ViewBinding(target);
    }
}
