/*
 * Combines a radial start/pause/finish control and a slide button in one inflated layout. It
 * relays the control's callbacks to one OperateViewListener and turns a slide into onGiveUp. The
 * slide button and tip stay hidden until a start, and they appear then only if setMode was given
 * 2. Call setListener before the buttons are used, because the radial callbacks use the listener
 * without a null check.
 */
package com.bradetro.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrevia.uilibrary.R;

public class OperateView extends FrameLayout {

    /**
     * These values are passed straight to RadialButtonLayout.setMode, where 2 means
     * MODE_SINGLE_ONLY_START and 1 means MODE_SINGLE.
     */
    public final int TYPE_NO_SLIDE = 2;
    public final int TYPE_SLIDE = 1;

    public RadialButtonLayout radialButtonLayout;
    public SlideButton slideButton;
    private TextView tvTip;
    private OperateViewListener listener;

    private boolean isSlide;
    private int type;

    public OperateView(Context context) {
        super(context);
        initView();
    }

    public OperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View contentView = layoutInflater.inflate(R.layout.widget_operate, this, true);
        radialButtonLayout = (RadialButtonLayout) contentView.findViewById(R.id.radialButtonLayout);
        slideButton = (SlideButton) contentView.findViewById(R.id.slideButton);
        tvTip = (TextView) contentView.findViewById(R.id.tv_tip);
        //默认隐藏
        tvTip.setVisibility(View.INVISIBLE);
        radialButtonLayout.setListener(new RadialButtonLayout.OnIndexListener() {
            @Override
            public boolean onStart() {
                // onStart runs first and its result goes back unchanged, so RadialButtonLayout
                // still decides whether to advance; the slide button and tip appear even when the
                // start is refused.
                boolean bResult = listener.onStart();
                if (isSlide) {
                    slideButton.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.VISIBLE);
                }
                return bResult;
            }

            @Override
            public void onPause() {
                listener.onPause();
            }

            @Override
            public void onCompleted() {
                listener.onCompleted();
            }

            @Override
            public void onCotinue() {
                listener.onCotinue();
            }

            @Override
            public boolean dispathIntercept() {
                return listener.dispathIntercept();
            }

            @Override
            public boolean dispathInterceptPause() {
                return listener.dispathInterceptPause();
            }

            @Override
            public void onIntercept() {
                listener.onIntercept();
            }
        });
        slideButton.setSlideButtonListener(new SlideButton.OnSlideButtonListener() {
            @Override
            public void onSlide() {
                //放弃
                if (listener != null) {
                    listener.onGiveUp();
                }
            }
        });
    }

    /**
     * The slide button is always hidden here; only mode 2 sets isSlide, and nothing clears it
     * again.
     */
    public void setMode(int mode) {
        radialButtonLayout.setMode(mode);
        slideButton.setVisibility(GONE);
        if (mode == TYPE_NO_SLIDE) {
            isSlide = true;
        }
    }

    public void setListener(OperateViewListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return radialButtonLayout.getState();
    }

    /**
     * Returns to STATE_INIT, sets the slide button's progress to 1, and hides the slide button and
     * tip until the next start.
     */
    public void restore() {
        radialButtonLayout.restore();
        slideButton.setProgress(1);
        slideButton.setVisibility(View.GONE);
        tvTip.setVisibility(GONE);
    }

    /**
     * The slide button and tip are shown before the radial start logic runs, so they appear even
     * if that start is intercepted or refused.
     */
    public void performClickStart() {
        if (isSlide) {
            slideButton.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
        }
        radialButtonLayout.performClickStart();
    }
}
