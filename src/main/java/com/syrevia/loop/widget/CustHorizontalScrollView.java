/*
 * Forwards every scroll change of a HorizontalScrollView to one optional listener, after the
 * normal handling, with the new and old scroll positions.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells a listener each time it scrolls.
 */
public class CustHorizontalScrollView extends HorizontalScrollView {
    private OnScrollListener listener;

    public interface OnScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public CustHorizontalScrollView(Context context) {
        super(context);
    }

    public CustHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super so the listener sees the scroll already applied; with no listener the
        // view behaves as a plain HorizontalScrollView.
        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
        }
    }
}
