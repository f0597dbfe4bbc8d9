/*
 * A ScrollView whose scrolling can be switched off at run time with setEnableScrolling; it starts
 * enabled.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TestScrollView extends ScrollView {
    private boolean enableScrolling = true;
    public TestScrollView(Context context) {
        super(context);
    }

    public TestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableScrolling(boolean enable) {
        enableScrolling = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super means the view never takes over a drag, so
        // children keep receiving touches while scrolling is off.
        if (!enableScrolling) {
            return false;//禁止滑动
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event here also stops the view from scrolling when a touch lands on it
        // directly.
        if (!enableScrolling) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
