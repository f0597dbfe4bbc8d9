/*
 * Shows a difficulty level as a row of four icon glyphs from an inflated layout, coloring the
 * first glyphs up to the level given to setLevel.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;

/**
 * 课程难度显示view
 */

public class CourseLevelView extends LinearLayout {
	
	/**
	 * The four icons in left-to-right level order; their uncolored look comes from the inflated
	 * layout.
	 */
	private ImageTtfTextView bone1;
	private ImageTtfTextView bone2;
	private ImageTtfTextView bone3;
	private ImageTtfTextView bone4;
	
	public CourseLevelView(Context context) {
		super(context);
		initView(context);
	}
	
	public CourseLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public CourseLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context){
		// Attaches the layout to this view itself, so the icons can be found directly on it.
		LayoutInflater.from(context).inflate(R.layout.widget_course_level,this,true);
		bone1 = (ImageTtfTextView) findViewById(R.id.bone_one);
		bone2 = (ImageTtfTextView) findViewById(R.id.bone_two);
		bone3 = (ImageTtfTextView) findViewById(R.id.bone_three);
		bone4 = (ImageTtfTextView) findViewById(R.id.bone_four);
	}
	
	/**
	 * Levels 1 to 4 color that many icons starting from the first; any other value, such as 0 or
	 * 5, changes nothing. Colors are only set here, never cleared, so calling setLevel(2) after
	 * setLevel(4) on the same view still shows four colored icons.
	 */
	public void setLevel(int level){
		switch (level){
			case 1:
				bone1.setTextColor(ContextCompat.getColor(getContext(),R.color.icon_difficulty_level));
				break;
			case 2:
				bone1.setTextColor(ContextCompat.getColor(getContext(),R.color.icon_difficulty_level));
				bone2.setTextColor(ContextCompat.getColor(getContext(),R.color.icon_difficulty_level));
				break;
			case 3:
				bone1.setTextColor(ContextCompat.getColor(getContext(),R.color.icon_difficulty_level));
				bone2.setTextColor(ContextCompat.getColor(getContext(),R.color.icon_difficulty_level));
				bone3.setTextColor(ContextCompat.getColor(getContext(),R.color.icon_difficulty_level));
				break;
			case 4:
				bone1.setTextColor(ContextCompat.getColor(getContext(),R.color.icon_difficulty_level));
				bone2.setTextColor(ContextCompat.getColor(getContext(),R.color.icon_difficulty_level));
				bone3.setTextColor(ContextCompat.getColor(getContext(),R.color.icon_difficulty_level));
				bone4.setTextColor(ContextCompat.getColor(getContext(),R.color.icon_difficulty_level));
				break;
		}
	}
}
