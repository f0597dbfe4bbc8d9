/*
 * Gives subclass activities a guide overlay around one target view, handing creation, snackbar,
 * dismissal and restart to the JumpSessionManager singleton. initGuide stores the target so that
 * showGuide() and restartGuide can use it later. tourGuide and snackbar hold the current overlay
 * for dismissGuide.
 */
package com.syrevia.loop.task.blejump.jump;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.syrevia.loop.logiclayer.JumpSessionManager;
import com.syrevia.loop.task.ui.base.BaseActivity;

import tourguide.tourguide.TourGuide;

public class JpGuideActivity extends BaseActivity {
    TourGuide tourGuide;
    Snackbar snackbar;
    View guideTarget;


    /**
     * The view the guide points at.
     */
    protected final void initGuide(View target) {
        guideTarget = target;
    }

    protected final void showGuide() {
        showGuide(guideTarget);
    }

    protected final void showGuide(final View target) {
        tourGuide = JumpSessionManager.getInstance().createTourGuide(this, target);
        guideTarget = target;
        // When the manager returns a null guide, no snackbar is shown.
        if (tourGuide != null) {
            // Posting defers the snackbar to the view's message queue, and it is skipped if the
            // target is not visible by the time it runs.
            target.post(new Runnable() {
                @Override
                public void run() {
                    if (target.getVisibility() == View.VISIBLE) {
                        showSnackbar(target);
                    }
                }
            });
        }
    }

    private void showSnackbar(final View target) {
        snackbar = JumpSessionManager.getInstance().showSnackbar(this, target, tourGuide);
    }

    protected final void dismissGuide() {
        JumpSessionManager.getInstance().dismissGuide(tourGuide, snackbar);

    }


    protected final void clearGuide() {
        JumpSessionManager.getInstance().clearGuide();
    }


    protected final void restartGuide() {
        tourGuide = JumpSessionManager.getInstance().restartGuide(this, guideTarget, tourGuide);
    }

}
