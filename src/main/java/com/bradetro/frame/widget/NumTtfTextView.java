package com.bradetro.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for figures (counts, times, calories), drawn with the app's number font.
 */
public class NumTtfTextView extends TextView {
    public static final String FONT = "fonts/num.ttf";
    private static final TypeFaceMgr FONTS = new TypeFaceMgr();

    public NumTtfTextView(Context context) {
        this(context, null);
    }

    public NumTtfTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumTtfTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            setTypeface(FONTS.getTypeface(context, FONT));
        }
    }
}
