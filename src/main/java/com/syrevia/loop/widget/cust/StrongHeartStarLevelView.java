/*
 * Lights up to three star images in sequence. For each star it starts the star's background
 * TransitionDrawable and plays a freshly inflated animator on the image. The end listener counts
 * finished stars and starts the next one until the requested level is reached. starLevel and
 * lightedStar are therefore state shared between setStarLevel and the listener.
 */
package com.syrevia.loop.widget.cust;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrevia.loop.R;

public class StrongHeartStarLevelView extends LinearLayout {

    private ImageView ivLevel1;
    private ImageView ivLevel2;
    private ImageView ivLevel3;

    private int starLevel;
    private int lightedStar;

    private Animator animator;

    public StrongHeartStarLevelView(Context context) {
        super(context);
        initViews();
    }

    public StrongHeartStarLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StrongHeartStarLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_strong_heart_star_level, this, true);
        ivLevel1 = (ImageView) view.findViewById(R.id.iv_strong_heart_level_1);
        ivLevel2 = (ImageView) view.findViewById(R.id.iv_strong_heart_level_2);
        ivLevel3 = (ImageView) view.findViewById(R.id.iv_strong_heart_level_3);
    }

    /**
     * Lighting starts at star 1 and continues through the end listener. lightedStar is reset
     * here, so each call counts from the first star.
     */
    public void setStarLevel(int starLevel) {
        // Example with level 3: star 1 ends and lightedStar becomes 1, so star 2 starts; it ends
        // at 2 and star 3 starts; it ends at 3 and the chain stops. A level of 0 or below starts
        // nothing.
        this.starLevel = starLevel;
        this.lightedStar = 0;
        if (starLevel > 0) {
            startStarAnimator(1);
        }
    }

    private void startStarAnimator(int light) {
        // A new animator is loaded for every star, so each one gets its own target and its own
        // listener registration.
        animator = AnimatorInflater.loadAnimator(getContext(), R.animator.strong_heart_star_animator);
        animator.addListener(animatorListener);
        switch (light) {
            case 1:
                // Each star's background must be a TransitionDrawable, since the next line casts
                // it; the transition runs over 200 ms.
                animator.setTarget(ivLevel1);
                ((TransitionDrawable) ivLevel1.getBackground()).startTransition(200);
                break;
            case 2:
                animator.setTarget(ivLevel2);
                ((TransitionDrawable) ivLevel2.getBackground()).startTransition(200);
                break;
            case 3:
                animator.setTarget(ivLevel3);
                ((TransitionDrawable) ivLevel3.getBackground()).startTransition(200);
                break;
        }
        animator.start();
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Counts the star that just finished before deciding whether another follows.
            lightedStar++;
            if (lightedStar < starLevel) {
                startStarAnimator(lightedStar + 1);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

}
