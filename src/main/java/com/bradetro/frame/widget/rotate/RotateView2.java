/*
 * An ImageView spinner driven by property animators. Each start cancels any running set and resets
 * alpha and rotation. It then plays an endless one-turn rotation every 1200ms together with a
 * 500ms fade-in, both after a 100ms delay.
 */
package com.bradetro.frame.widget.rotate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

public class RotateView2 extends ImageView implements IRotateView {

    public RotateView2(Context context) {
        super(context);
    }

    public RotateView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    Animation animation;

    AnimatorSet animatorSet;

    @Override
    public void start() {
        //顺时针
        setAlpha(0.0f);
        setRotation(0.0f);
        // Cancelling the previous set first stops two sets from animating the same properties at
        // once when start is called repeatedly.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        // With INFINITE repeat the turn loops until the set is cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this,"rotation", 0.0f, 360.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1200L);
        animator.setStartDelay(100);

        // The fade runs once, unlike the rotation, so the view stays fully opaque while it keeps
        // turning.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this,"alpha", 0.0f, 1.0f);
        animator2.setStartDelay(100L);
        animator2.setDuration(500L);

        animatorSet.playTogether(animator ,animator2);
        animatorSet.start();
    }

    @Override
    public void startReverse() {
        //逆时针
        setAlpha(0.0f);
        // Same as start, but the turn runs from 180 down to -180: one full turn beginning half a turn
        // round.
        setRotation(180.0f);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this,"rotation", 180.0f, -180.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1200L);
        animator.setStartDelay(100);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this,"alpha", 0.0f, 1.0f);
        animator2.setDuration(500L);
        animator2.setStartDelay(100L);

        animatorSet.playTogether(animator ,animator2);
        animatorSet.start();

    }

    @Override
    public void stop() {
        if (animation != null) {
            animation.cancel();
        }
        // Cancelling leaves rotation and alpha at the values they had reached; a later start or
        // startReverse resets them.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

}
