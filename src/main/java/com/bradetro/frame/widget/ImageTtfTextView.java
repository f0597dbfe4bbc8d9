package com.bradetro.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows icons: its text is drawn with the app's icon font.
 */
public class ImageTtfTextView extends TextView {
    public static final String FONT = "fonts/iconfont.ttf";
    private static final TypeFaceMgr FONTS = new TypeFaceMgr();

    public ImageTtfTextView(Context context) {
        this(context, null);
    }

    public ImageTtfTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ImageTtfTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            setTypeface(FONTS.getTypeface(context, FONT));
        }
    }
}
