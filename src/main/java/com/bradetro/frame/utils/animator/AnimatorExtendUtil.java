/*
 * One-call view animations that also set visibility. Show helpers make the view VISIBLE before
 * moving it, and dismiss helpers set GONE in an end listener. Fades animate the alpha property,
 * and slides animate translationY in pixels. The ring helpers build endless, linear full turns
 * that the caller must start and stop.
 */
package com.bradetro.frame.utils.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Small view animations: fades, slides and a spinning ring.
 */
public class AnimatorExtendUtil {
    /**
     * Default fade length in milliseconds, shared by fading in and out.
     */
    private static final int FADE_MS = 250;

    /**
     * Fades the view out, then hides it.
     */
    public static void dismissAlphaView(final View view) {
        // Starts from the current alpha, so a view caught mid-fade carries on instead of jumping.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f).setDuration(FADE_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after cancel, so the view is hidden even when the fade
                // is cut short. Its alpha stays wherever it stopped, and showAlphaView resets it
                // to 0.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public static void showAlphaView(View view) {
        showAlphaView(view, FADE_MS);
    }

    /**
     * Shows the view and fades it in over ms.
     */
    public static void showAlphaView(View view, int ms) {
        // Alpha goes to 0 before VISIBLE so the view never flashes at full opacity for a frame.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(ms).start();
    }

    /**
     * The slow fade-in of the start screen.
     */
    public static void showAlphaView2(View view) {
        showAlphaView(view, 1000);
    }

    /**
     * Slides the view up into place from height pixels below.
     */
    public static void showView(View view, int height, int ms, Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        // A positive height starts the view below its laid-out place, and it ends at translation
        // 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", height, 0f).setDuration(ms);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Shows the view sliding down from distance pixels above.
     */
    public static void showViewFromTop(View view, int distance, int ms) {
        view.setVisibility(View.VISIBLE);
        // Negated so that a positive distance starts the view above its place.
        ObjectAnimator.ofFloat(view, "translationY", -distance, 0f).setDuration(ms).start();
    }

    /**
     * Slides the view up by distance pixels, then hides it.
     */
    public static void dissViewFromTop(final View view, int distance, int ms) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -distance).setDuration(ms);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden first, then moved back, so the reset is never seen. Without the reset,
                // the next show would start distance pixels too high.
                view.setVisibility(View.GONE);
                view.setTranslationY(0f);
            }
        });
        animator.start();
    }

    /**
     * An endless one-second turn of the view, not yet started.
     */
    public static ObjectAnimator ringView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).setDuration(1000);
        // Repeats until cancelled, so the caller must cancel it when the view goes away.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the speed even, with no easing at each new turn.
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * An endless one-second turn about the view's centre, for View.startAnimation.
     */
    public static RotateAnimation ringView() {
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        // Built for View.startAnimation. It also repeats until cleared or cancelled.
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
