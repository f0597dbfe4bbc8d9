/*
 * Reports each scroll of a WebView to a callback as a change in position since the previous
 * scroll.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells a callback how far it scrolled each time it scrolls.
 */
public class X5ObserWebView extends WebView {
    private OnScrollChangedCallback callback;

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    public X5ObserWebView(Context context) {
        super(context);
    }

    public X5ObserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback != null) {
            // The arguments are differences, not positions. If the top moves from 100 to 160, dy
            // is 60, which is positive as the content moves toward its end.
            callback.onScroll(l - oldl, t - oldt);
        }
    }
}
