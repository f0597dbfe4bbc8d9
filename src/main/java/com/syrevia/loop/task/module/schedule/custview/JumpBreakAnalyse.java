/*
 * Compound view that shows a jump-break count with a face icon and, when there is more than one
 * break, an advice line and a course picture. Every constructor inflates the layout and caches its
 * child views. showBreakAnalyse then sets the text, icon and visibility in one pass. A click on
 * the picture goes through openAdvice to ActivityNavigator.
 */
package com.syrevia.loop.task.module.schedule.custview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;

public class JumpBreakAnalyse extends RelativeLayout {

    private TextView breakCountView;
    private ImageView faceIcon;
    private TextView adviceView;
    private ImageView coursePicture;
    private FrameLayout coursePicLayout;

    public JumpBreakAnalyse(Context context) {
        super(context);
        initViews();
    }

    public JumpBreakAnalyse(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JumpBreakAnalyse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_schedule_jump_break_analyse, this, true);
        breakCountView = (TextView)root.findViewById(R.id.tv_break_count);
        faceIcon = (ImageView)root.findViewById(R.id.iv_face_icon);
        adviceView = (TextView)root.findViewById(R.id.tv_jump_advice);
        coursePicture = (ImageView)root.findViewById(R.id.iv_course_picture);
        coursePicLayout = (FrameLayout)root.findViewById(R.id.layout_course_pic);
    }

    public void showBreakAnalyse(final int breakCount, String advice, final String adviceUrl, final String courseUrl) {
        // The resource is a format pattern and the count is passed as a String, so the pattern
        // needs a string placeholder such as %s.
        String breakFormatStr = getContext().getString(R.string.schedule_jump_break_times);
        breakCountView.setText(String.format(breakFormatStr, String.valueOf(breakCount)));
        // A count of 0 or 1, or any negative count, shows the smile face and hides the advice and
        // picture; a count of 2 or more takes the sad branch.
        if(breakCount <= 1) {//smile
            faceIcon.setImageResource(R.mipmap.gray_smile_face_icon);
            adviceView.setVisibility(View.GONE);
            coursePicLayout.setVisibility(View.GONE);
        } else {//sad
            faceIcon.setImageResource(R.mipmap.gray_sad_face_icon);
            adviceView.setVisibility(VISIBLE);
            adviceView.setText(advice);
            coursePicture.setVisibility(VISIBLE);
            coursePicLayout.setVisibility(VISIBLE);
            // The image load and click listener are set only in the sad branch; a later call with
            // a count of 1 or less hides the layout but leaves the listener attached.
            ImageLoader.with(getContext()).load(courseUrl).into(coursePicture);
            coursePicture.setOnClickListener(v -> openAdvice(adviceUrl, v));
        }
    }

    /**
     * Opens adviceUrl through ActivityNavigator with this view's context; the clicked view is not
     * used.
     */
    final void openAdvice(String adviceUrl, View view) {
        ActivityNavigator.openWebPage(getContext(), adviceUrl);
    }

}
