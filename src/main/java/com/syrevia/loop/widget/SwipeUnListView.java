/*
 * Subclasses ListView with only its two constructors and changes no touch handling. Any division
 * of drags therefore comes from the row views.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView of rows that swipe open to show their actions; the rows' swipe layouts take the
 * sideways drags, the list scrolls up and down.
 */
public class SwipeUnListView extends ListView {

    public SwipeUnListView(Context context) {
        super(context);
    }

    public SwipeUnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
