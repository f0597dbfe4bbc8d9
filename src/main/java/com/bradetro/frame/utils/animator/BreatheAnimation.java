/*
 * Holds one ImageView and at most one running alpha loop. init binds the view, start loops the
 * alpha between 1 and 0.2, and the stop methods end that loop before setting a final icon. Every
 * entry point cancels the old loop first, so two loops never compete for the view. Calls made
 * before init do nothing.
 */
package com.bradetro.frame.utils.animator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Makes an icon "breathe": it fades in and out while waiting, and holds still once stopped.
 */
public class BreatheAnimation {
    private ImageView view;
    private ObjectAnimator animator;

    public void init(ImageView view) {
        // Cancels before swapping views so that a loop on the old view does not keep running.
        cancel();
        this.view = view;
    }

    /**
     * Shows the icon and starts breathing.
     */
    public void start(int resId) {
        if (view == null) {
            return;
        }
        cancel();
        view.setImageResource(resId);
        animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f).setDuration(1000);
        // REVERSE with endless repeats goes from 1 down to 0.2 in one second and back in the next,
        // so one breath takes two seconds.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Stops breathing and fades the given icon in.
     */
    public void stop2view(int resId) {
        if (view == null) {
            return;
        }
        cancel();
        view.setImageResource(resId);
        // Fades from whatever alpha the cancelled loop left, such as 0.5, up to 1. This animator
        // is not kept, so cancel does not stop it.
        ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f).setDuration(250).start();
    }

    /**
     * Stops breathing and shows the given icon at once.
     */
    public void stop2viewNoeffect(int resId) {
        if (view == null) {
            return;
        }
        cancel();
        view.setImageResource(resId);
        view.setAlpha(1f);
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes repeated cancel calls do nothing.
            animator = null;
        }
    }
}
