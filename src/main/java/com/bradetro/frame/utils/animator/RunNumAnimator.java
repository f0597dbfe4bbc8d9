/*
 * Shows a count running from one int to another over one second.
 */
package com.bradetro.frame.utils.animator;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a number up or down in a TextView.
 */
public class RunNumAnimator {

    public static void runInt(int from, int to, final TextView textView) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(1000);
        // Each frame shows the current interpolated int, so the text ends exactly on to.
        animator.addUpdateListener(animation -> textView.setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }
}
