/*
 * Forwards every vertical scroll change of a ScrollView to one optional listener, after the normal
 * handling, with the new and old scroll positions.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener each time it scrolls.
 */
public class CustomScrollView extends ScrollView {
    private OnScrollListener listener;

    public interface OnScrollListener {
        void onScrolled(int left, int top, int oldLeft, int oldTop);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after super has applied the scroll; without one nothing extra happens.
        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
        }
    }
}
