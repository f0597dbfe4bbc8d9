/*
 * Runs a state machine behind three image buttons (start, pause/continue, finish), in one of three
 * modes chosen by setMode. In MODE_MULTIPLY the start button starts a session, and tapping it
 * again fans the pause and finish buttons out to its left and right while hiding it. Tapping pause
 * then resumes, tapping finish completes, and both fold the buttons back. The single modes only
 * start, and MODE_SINGLE can also finish. Each step asks the OnIndexListener first:
 * dispathIntercept can block a start, onStart's result decides whether the state advances, and
 * dispathInterceptPause can block a pause.
 */
package com.bradetro.frame.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.uilibrary.R;

public class RadialButtonLayout extends FrameLayout implements View.OnClickListener {

    private final  String  TAG = "RadialButtonLayout";

    public static final int MODE_MULTIPLY = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_SINGLE_ONLY_START = 2;

    /**
     * Read on every click; it stays on the three-button flow until setMode changes it.
     */
    int mode = MODE_MULTIPLY;

    //暂停初始
    int rPause = R.drawable.train_ico_pause;
    //继续图标
    int rContinue = R.drawable.train_ico_continue;
    //开始暂停图标
    int rStart = R.drawable.train_ico_star;
    //完成
    int rCompleted = R.drawable.train_ico_finish;


    /**
     * Values for state; the start button shows the start icon in INIT and the pause icon in START
     * and CONTINUE.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_START = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_CONTINUE = 3;
    public static final int STATE_COMPLETED = 4;

    /**
     * The field is public, so a direct assignment skips the icon, visibility and listener updates
     * made by the methods below.
     */
    public int state = STATE_INIT;
    /**
     * True while pause and finish are fanned out; setStatePause sets it, and a tap on either of
     * them clears it.
     */
    private boolean isOpen;

    private OnIndexListener listener;
    private ImageView pauseView;
    private ImageView startView, okView;

    public RadialButtonLayout(Context context) {
        this(context, null);
    }

    public RadialButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadialButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.layout_radial_buttons, this);

        pauseView = (ImageView) contentView.findViewById(R.id.btn_pause);
        startView = (ImageView) contentView.findViewById(R.id.btn_start);
        okView = (ImageView) contentView.findViewById(R.id.btn_completed);

        pauseView.setOnClickListener(this);
        startView.setOnClickListener(this);
        okView.setOnClickListener(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }

    }


    /**
     * This only hides buttons: MODE_SINGLE drops pause, and MODE_SINGLE_ONLY_START drops pause and
     * finish. Switching back to MODE_MULTIPLY shows nothing again.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (this.mode == MODE_SINGLE) {
            pauseView.setVisibility(View.GONE);
        } else if (this.mode == MODE_SINGLE_ONLY_START) {
            pauseView.setVisibility(View.GONE);
            okView.setVisibility(View.GONE);
        }
    }


    /**
     * Resets to STATE_INIT with the start icon, and in the single modes brings back the start
     * button that a start hid. isOpen and the pause and finish buttons are left untouched.
     */
    public void restore() {
        state = STATE_INIT;
        if (mode == MODE_SINGLE) {
            startView.setVisibility(View.VISIBLE);
        } else if (mode == MODE_SINGLE_ONLY_START) {
            startView.setVisibility(View.VISIBLE);
        }

        startView.setImageResource(rStart);

    }

    /**
     * Milliseconds for both the fan-out and the fold-back animation.
     */
    private static final long DURATION_SHORT = 250;

    /**
     * Slides the view back to its resting place. At the end, the start button reappears with an
     * icon picked from state as it is then, not as it was when hide was called. For example, a
     * pause tap calls hide before it sets STATE_CONTINUE, yet the end callback sees CONTINUE and
     * shows the pause icon. START and PAUSE leave the icon unchanged.
     */
    private final void hide(final View view) {
        view.animate().setDuration(DURATION_SHORT).translationX(0).translationY(0).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                startView.setVisibility(View.VISIBLE);
                if (state == RadialButtonLayout.STATE_CONTINUE) {
                    startView.setImageResource(rPause);
                } else if (state == RadialButtonLayout.STATE_COMPLETED || state == RadialButtonLayout.STATE_INIT) {
                    startView.setImageResource(rStart);
                }

                pauseView.setVisibility(View.GONE);
                okView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        }).start();
    }

    /**
     * Moves the view out from the centre by length pixels at 180 degrees plus 45 for each point
     * step after 1; a point outside 1 to 5 keeps 180 degrees.
     */
    private final void show(final View view, int point, int length) {
        float degree = 180f;
        switch (point) {
            case 1:
                degree += 0f;
                break;
            case 2:
                degree += 45f;
                break;
            case 3:
                degree += 90f;
                break;
            case 4:
                degree += 135f;
                break;
            case 5:
                degree += 180f;
                break;
        }

        view.setVisibility(View.VISIBLE);

        // Point 1 gives 180 degrees, where cos is -1, so the view moves length pixels left. Point
        // 5 gives 360 degrees and moves it right. Point 3 gives 270 degrees, where sin is -1, and
        // moves it up, because screen y grows downward.
        final float mx = (float) (degree * Math.PI / 180);
        final Float x = length * (float) Math.cos(mx);
        final Float y = length * (float) Math.sin(mx);

        view.animate().setDuration(DURATION_SHORT).translationX(x).translationY(y).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                startView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        }).start();
    }

    /**
     * In MODE_SINGLE, onClick sets the finish button's clickability itself, which overrides this
     * setting for that button.
     */
    public void setEnable(boolean isEnable) {
        pauseView.setClickable(isEnable);
        okView.setClickable(isEnable);
        startView.setClickable(isEnable);
    }

    @Override
    public void onClick(View view) {
        if (this.mode == MODE_MULTIPLY) {
            if (view == startView) {
                switch (state) {
                    case STATE_INIT:
                        // A true dispathIntercept keeps STATE_INIT and reports onIntercept instead
                        // of starting.
                        if (listener != null && listener.dispathIntercept()) {
                            listener.onIntercept();
                            return;
                        }

                        // Only a true onStart moves to STATE_START with the pause icon; false
                        // leaves everything at INIT, so the next tap tries again.
                        if (listener != null && listener.onStart()) {
                            state = STATE_START;
                            startView.setImageResource(rPause);
                        }
                        break;
                    case STATE_START:
                    case STATE_CONTINUE:
                        // A true dispathInterceptPause ignores the tap with no callback; otherwise
                        // setStatePause fans the two buttons out.
                        if (listener != null && listener.dispathInterceptPause()) {
                            return;
                        }
                        setStatePause();

                        break;

                }
            } else if (view == okView) {
                // state is INIT before the fold, so the fold's end callback restores the start
                // icon.
                isOpen = false;
                if (listener != null) {
                    listener.onCompleted();
                }
                state = STATE_INIT;
                hide(pauseView);
                hide(okView);
            } else if (view == pauseView) {
                // While open, the pause button shows the continue icon, so tapping it resumes.
                hide(pauseView);
                hide(okView);
                isOpen = false;
                if (listener != null) {
                    listener.onCotinue();
                }
                state = STATE_CONTINUE;
            }
        } else if (this.mode == MODE_SINGLE) {
            if (view == startView) {
                okView.setClickable(true);
                switch (state) {
                    case STATE_INIT:
                        if (listener != null && listener.dispathIntercept()) {
                            listener.onIntercept();
                            return;
                        }

                        if (listener != null && listener.onStart()) {
                            state = STATE_START;
                        }
                        // The start button is swapped for the finish button whether or not onStart
                        // accepted, so a refused start stays at INIT with only the finish button
                        // showing.
                        startView.setVisibility(View.GONE);
                        okView.setVisibility(View.VISIBLE);
                        break;
                }
            } else if (view == okView) {
                // The finish button stays disabled until the next start tap; the start button
                // stays hidden, and only restore() shows it again.
                okView.setClickable(false);
                if (listener != null) {
                    listener.onCompleted();
                }
                state = STATE_INIT;
            }
        } else if (this.mode == MODE_SINGLE_ONLY_START) {
            if (view == startView) {
                switch (state) {
                    case STATE_INIT:
                        if (listener != null && listener.dispathIntercept()) {
                            listener.onIntercept();
                            return;
                        }

                        if (listener != null && listener.onStart()) {
                            state = STATE_START;
                        }
                        // All three buttons are hidden after a start attempt, accepted or not;
                        // restore() brings the start button back.
                        startView.setVisibility(View.GONE);
                        okView.setVisibility(View.GONE);
                        pauseView.setVisibility(View.GONE);

                        break;
                }
            }
        }

    }


    /**
     * 获取切换状态监听器
     */
    public OnIndexListener getListener() {
        return listener;
    }

    /**
     * 设置切换状态监听器
     */
    public void setListener(OnIndexListener listener) {
        this.listener = listener;
    }

    /**
     * 开始
     */
    public void start() {
        // No intercept check, and onStart's result is ignored: with a listener set it always
        // enters STATE_START with the pause icon, and without one it does nothing.
        if (listener != null) {
            state = STATE_START;

            startView.setImageResource(rPause);
            listener.onStart();
        }

    }

    /**
     * Repeats onClick's start-button branch for each mode from code. view is always startView, and
     * in MODE_SINGLE it leaves the finish button's clickability alone.
     */
    public void performClickStart(){
        ImageView view = startView;

        if (this.mode == MODE_MULTIPLY) {
            if (view == startView) {
                switch (state) {
                    case STATE_INIT:
                        if (listener != null && listener.dispathIntercept()) {
                            listener.onIntercept();
                            return;
                        }

                        if (listener != null && listener.onStart()) {
                            state = STATE_START;
                            startView.setImageResource(rPause);
                        }
                        break;
                    case STATE_START:
                    case STATE_CONTINUE:
                        if (listener != null && listener.dispathInterceptPause()) {
                            return;
                        }
                        setStatePause();

                        break;

                }
            }
        } else if (this.mode == MODE_SINGLE) {
            if (view == startView) {
                switch (state) {
                    case STATE_INIT:
                        if (listener != null && listener.dispathIntercept()) {
                            listener.onIntercept();
                            return;
                        }

                        if (listener != null && listener.onStart()) {
                            state = STATE_START;
                        }
                        startView.setVisibility(View.GONE);
                        okView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else if (this.mode == MODE_SINGLE_ONLY_START) {
            if (view == startView) {
                switch (state) {
                    case STATE_INIT:
                        if (listener != null && listener.dispathIntercept()) {
                            listener.onIntercept();
                            return;
                        }

                        if (listener != null && listener.onStart()) {
                            state = STATE_START;
                        }
                        startView.setVisibility(View.GONE);
                        okView.setVisibility(View.GONE);
                        pauseView.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }



    /**
     * 获取开始暂停按钮视图
     */
    public ImageView getStartView() {
        return startView;
    }

    /**
     * 获取暂停按钮
     */
    public ImageView getPauseView() {
        return pauseView;
    }

    /**
     * 获取完成按钮视图
     */
    public ImageView getOkView() {
        return okView;
    }

    /**
     * 设置状态完成
     */
    public void setCompleted() {
        // Only the icon and the state change here: no callback, no fold-back, and isOpen is kept.
        startView.setImageResource(rStart);
        state = STATE_INIT;
    }

    /**
     * 设置状态暂停
     */
    public void setStatePause() {
        // Acts as a toggle. If the buttons are already open in STATE_PAUSE, it folds them, moves
        // to STATE_CONTINUE, calls onCotinue and returns before the pause steps. Otherwise it fans
        // finish 88.7 dp right and pause 91 dp left, hides start, enters STATE_PAUSE, shows the
        // continue icon on pause and calls onPause.
        if (isOpen && state == STATE_PAUSE) {
            hide(okView);
            hide(pauseView);
            isOpen = false;
            state = STATE_CONTINUE;
            if (listener != null) {
                listener.onCotinue();
            }
            return;
        } else {
            show(okView, 5, DensityUtils.dp2px(getContext(),88.7f));
            show(pauseView, 1, DensityUtils.dp2px(getContext(),91f));
            isOpen = true;
            startView.setVisibility(View.GONE);
        }
        state = STATE_PAUSE;

        pauseView.setImageResource(rContinue);

        if (listener != null) {
            listener.onPause();
        }
    }


    /**
     * 强制暂停
     */
    public void forcePause() {
        LogDebugUtil.d(TAG, "state = " + state);
        // In START or CONTINUE the state is not PAUSE, so setStatePause always takes its opening
        // branch and reports onPause; other states only log.
        if (state == STATE_START || state == STATE_CONTINUE) {
            setStatePause();
        }
    }

    /**
     * 返回当前状态
     */
    public int getState() {
        return state;
    }


    public interface OnIndexListener {
        boolean onStart();//开始,true执行状态切换，false不执行状态切换

        void onPause();//暂停

        void onCompleted();//完成

        void onCotinue();//继续

        boolean dispathInterceptPause();//是否拦截暂停

        /**
         * Asked before each start from STATE_INIT; true cancels the start, and onIntercept is
         * called instead.
         */
        boolean dispathIntercept();

        void onIntercept();
    }

}
