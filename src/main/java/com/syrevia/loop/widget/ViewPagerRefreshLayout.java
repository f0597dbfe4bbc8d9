/*
 * Hands horizontal drags to a child pager instead of turning them into a pull-to-refresh. Each
 * gesture is classed once it passes the touch slop. If it is mostly sideways, this layout stops
 * intercepting until the next ACTION_DOWN. Otherwise SwipeRefreshLayout's own interception
 * decides.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pull-to-refresh layout that leaves sideways drags to a ViewPager inside it.
 */
public class ViewPagerRefreshLayout extends SwipeRefreshLayout {
    /**
     * The platform's scaled distance that a finger must move before the movement counts as a drag.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Once set, this holds for the rest of the gesture, so a drag that later turns downward still
     * stays with the pager.
     */
    private boolean pagerDragging;

    public ViewPagerRefreshLayout(Context context) {
        this(context, null);
    }

    public ViewPagerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                pagerDragging = false;
                // Falls through to super, so SwipeRefreshLayout also records the start of the
                // gesture.
                break;
            case MotionEvent.ACTION_MOVE:
                if (pagerDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Take a slop of 16 px. A move of dx = 30 with dy = 10 goes to the pager. A move
                // of dx = 12 is still below the slop and is left to super.
                if (dx > touchSlop && dx > dy) {
                    pagerDragging = true;
                    return false;
                }
                break;
            // ACTION_UP, ACTION_CANCEL and other actions reset the flag before super handles them.
            default:
                pagerDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
