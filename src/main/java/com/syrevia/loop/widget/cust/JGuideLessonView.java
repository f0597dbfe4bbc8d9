/*
 * Inflates the guide-lesson layout into itself and exposes its first, content and last text views
 * and its content container through getters. Callers fill those views, and the class holds no
 * state or logic of its own.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrevia.loop.R;

public class JGuideLessonView extends FrameLayout {

    private LinearLayout layoutContent;
    private TextView tvjlessoncontent;
    private TextView tvjlessonfirst,tvjlessonlast;

    public JGuideLessonView(Context context) {
        super(context);
        init();
    }

    public JGuideLessonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JGuideLessonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * attachToRoot is true, so the inflated views become children of this FrameLayout. Each of the
     * three constructors runs this method, so the getters always return views from that layout.
     */
    private void init(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_jguide_lesson, this, true);
        tvjlessonlast =  (TextView) rootView.findViewById(R.id.tv_jlesson_last);
        tvjlessoncontent = (TextView) rootView.findViewById(R.id.tv_jlesson_content);
        tvjlessonfirst = (TextView) rootView.findViewById(R.id.tv_jlesson_first);
        layoutContent = (LinearLayout)rootView.findViewById(R.id.layout_content);
    }

    public TextView getTvjlessonfirst() {
        return tvjlessonfirst;
    }

    public TextView getTvjlessoncontent() {
        return tvjlessoncontent;
    }

    public TextView getTvjlessonlast() {
        return tvjlessonlast;
    }

    public LinearLayout getLayoutLessonContent() {
        return layoutContent;
    }
}
