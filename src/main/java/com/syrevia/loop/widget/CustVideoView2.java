/*
 * Makes a VideoView take whatever size its layout gives it, ignoring the video's own dimensions.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills the space its layout gives it instead of keeping the video's aspect.
 */
public class CustVideoView2 extends VideoView {

    public CustVideoView2(Context context) {
        super(context);
    }

    public CustVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec's size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, so the video stretches to the given size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
