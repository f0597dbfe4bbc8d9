/*
 * Decides, for each drag, whether the outer ScrollView may take the touch. On ACTION_DOWN the
 * outer view is blocked. On each ACTION_MOVE it is blocked only while this view can still scroll
 * in the drag's direction.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView inside another one (parentScrollView): it keeps the drag while it can scroll that
 * way itself and hands it to the outer one at its top or bottom.
 */
public class InnerScrollView extends ScrollView {
    /**
     * The scroll view is assigned by the caller after construction. While it is null, touches pass
     * straight through as in a plain ScrollView.
     */
    public ScrollView parentScrollView;
    /**
     * The Y position of the previous event, so each move is compared to the last one and not to
     * the gesture's start.
     */
    private float lastY;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentScrollView != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastY = ev.getY();
                // Claims the gesture from the first touch, so the outer view cannot intercept it
                // before the first move is judged.
                parentScrollView.requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A finger moving down (dy > 0) asks whether the content can scroll up (-1). For
                // example, at the top, dy = +12 gives false, and the outer view may take the drag.
                boolean canScroll = canScrollVertically(dy > 0 ? -1 : 1);
                parentScrollView.requestDisallowInterceptTouchEvent(canScroll);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
