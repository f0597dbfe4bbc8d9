/*
 * Two-position gender switch. Touching the round button slides it 40 dp right for female or back
 * left for male, dims the other icon, cross-fades the button's TransitionDrawable background and
 * reports the new choice to the listener. isMale tracks the side, and isMoving blocks touches
 * while a slide runs. Moves are relative translations, so the position stays correct only as long
 * as slides alternate, which the toggle ensures. setGender puts the switch on the female side
 * almost instantly, and setUnclickable turns the switch off.
 */
package com.syrevia.loop.widget.cust;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrevia.loop.R;

/**
 * 选择人的体征性别的开关
 */

public class ChooseGenderView extends RelativeLayout {
    private TransitionDrawable circleDrawable;
    private ImageView ivMale;
    private ImageView ivFemale;
    FrameLayout layoutBtn;
    private OnChooseListener listener;
    /**
     * Starts true, matching the button's untranslated left position.
     */
    private boolean isMale = true;
    /**
     * Set when a slide starts and cleared in its end callback about 250 ms later.
     */
    private boolean isMoving = false;

    public ChooseGenderView(Context context) {
        super(context);
        initView();
    }

    public ChooseGenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChooseGenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.widget_choose_gender, this, true);
        layoutBtn = (FrameLayout) view.findViewById(R.id.layout_circle_btn);
        ivMale = view.findViewById(R.id.iv_male_icon);
        ivFemale = view.findViewById(R.id.iv_female_icon);
        // Acts on finger down only. The flag flips after the slide starts, so the listener
        // receives the new side, for example true after sliding left.
        layoutBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isMoving) {
                        if (isMale) {
                            slideRight();
                            isMale = false;
                        } else {
                            slideLeft();
                            isMale = true;
                        }
                        if (listener != null) {
                            listener.onChoose(isMale);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * The button background must be a TransitionDrawable, fetched and cached on first use.
     * startTransition moves to its second layer, and reverseTransition in slideLeft moves back.
     */
    private void slideRight() {
        isMoving = true;
        layoutBtn.animate().setDuration(250).translationXBy(dp2px(40))
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isMoving = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
        ivMale.animate().setDuration(200).alpha(0.5f).start();
        ivFemale.animate().setDuration(200).alpha(1f).start();
        if (circleDrawable == null) {
            circleDrawable = (TransitionDrawable) layoutBtn.getBackground();
        }
        circleDrawable.startTransition(250);
    }

    private void slideLeft() {
        isMoving = true;
        layoutBtn.animate().setDuration(250).translationXBy(-dp2px(40))
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isMoving = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
        ivMale.animate().setDuration(200).alpha(1f).start();
        ivFemale.animate().setDuration(200).alpha(0.5f).start();
        if (circleDrawable == null) {
            circleDrawable = (TransitionDrawable) layoutBtn.getBackground();
        }
        circleDrawable.reverseTransition(250);
    }

    /**
     * Near-instant version of slideRight for setting state, with 5 ms and 2 ms durations and no
     * end listener, so isMoving is not touched.
     */
    private void setRight() {
        layoutBtn.animate().setDuration(5).translationXBy(dp2px(40)).start();
        ivMale.animate().setDuration(2).alpha(0.5f).start();
        ivFemale.animate().setDuration(2).alpha(1f).start();
        if (circleDrawable == null) {
            circleDrawable = (TransitionDrawable) layoutBtn.getBackground();
        }
        circleDrawable.startTransition(5);
    }


    public interface OnChooseListener {
        void onChoose(boolean isMale);
    }

    /**
     * Converts dp to pixels with the display density, truncating; for example, 40 dp at density
     * 2.0 gives 80 px.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Only false has an effect, and true leaves the current side. The shift is relative to where
     * the button is now, and isMale is updated to match.
     */
    public void setGender(boolean isMale) {
        if (!isMale) {
            setRight();
            this.isMale = false;
        }
    }

    /**
     * Disabling the button stops its touch listener from being called, because a view's
     * OnTouchListener is dispatched only while the view is enabled.
     */
    public void setUnclickable() {
        layoutBtn.setEnabled(false);
    }
}
