/*
 * Stretches the first child of the ScrollView's content while the user drags down with the view
 * already at the top, and animates it back to normal size on release. The picture is found once
 * after inflation, the drag start is kept in startY between move events, and scale changes go
 * through zoom. Every scroll change is also forwarded to an optional listener.
 */
package com.syrevia.loop.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose top picture (the first view inside its content) grows while the user pulls
 * down at the top and springs back on release; it tells a listener each time it scrolls.
 */
public class DropZoomScrollView extends ScrollView {
    /**
     * Upper limit on the stretch, 1.5 times normal size.
     */
    private static final float MAX_ZOOM = 1.5f;
    private CustScrollChangedListener listener;
    private View zoomView;
    /**
     * Y of the first move seen at the top during the current drag; -1 means none, and it is reset
     * on release or cancel.
     */
    private float startY = -1;

    public interface CustScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustScrollChangedListener(CustScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires the content to be a ViewGroup with at least one child; otherwise zoomView stays
        // null and touches are handled as a plain ScrollView.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            zoomView = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Stretching applies only when scrolled fully to the top; elsewhere moves
                    // scroll normally.
                    if (getScrollY() == 0) {
                        // The first move at the top fixes the start, so distance counts from where
                        // the top was reached, not from the initial touch.
                        if (startY < 0) {
                            startY = ev.getY();
                        }
                        float pulled = ev.getY() - startY;
                        if (pulled > 0 && zoomView.getHeight() > 0) {
                            // Scale grows by half the pulled distance over the picture's height:
                            // with height 400, a 200-pixel pull gives 1 + 200/400/2 = 1.25, and an
                            // 800-pixel pull would give 2.0 but is capped at 1.5.
                            float scale = Math.min(MAX_ZOOM, 1 + pulled / zoomView.getHeight() / 2);
                            zoom(scale);
                            // Consumes the move so the ScrollView does not also scroll or
                            // overscroll while stretching.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clears the start so the next drag measures afresh, then lets the picture
                    // return.
                    startY = -1;
                    springBack();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private void zoom(float scale) {
        zoomView.setPivotX(zoomView.getWidth() / 2f);
        // Pivot at the top centre, so the picture grows downward and sideways while its top edge
        // stays put.
        zoomView.setPivotY(0);
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
    }

    private void springBack() {
        // Skips the animation when the picture is not stretched, as after an ordinary tap or
        // scroll.
        if (zoomView.getScaleY() <= 1f) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(zoomView.getScaleY(), 1f).setDuration(200);
        // Each frame applies the animated scale, going from the current stretch down to 1 over 200
        // ms.
        animator.addUpdateListener(animation -> zoom((Float) animation.getAnimatedValue()));
        animator.start();
    }
}
