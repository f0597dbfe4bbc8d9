/*
 * ListView sized to the total height of its rows rather than to a scrolling viewport.
 */
package com.bradetro.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class UnListView extends ListView {
	
	public UnListView(Context context) {
		super(context);
		
	}
	
	public UnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
	}

	
}
