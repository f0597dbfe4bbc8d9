/*
 * A row for one lesson that shows its name, a selected marker, and one of four states: locked,
 * completed, today's unfinished lesson, or unlocked. setLessonInfo picks the state from a
 * SchLessonBean and calls one private state method. Each state method sets the state icon, shows
 * or hides the completion date and the delay count, and sets the name colour. Because every state
 * method sets all of these views, a row reused for another lesson keeps nothing from the earlier
 * one.
 */
package com.syrevia.loop.task.module.schedule.custview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.task.module.schedule.bean.SchLessonBean;

public class SelectDayView extends RelativeLayout {

    private ImageView stateIcon;
    private TextView nameText;
    private TextView completeDateText;
    private TextView delayDayText;
    private ImageView selectedIcon;

    public SelectDayView(Context context) {
        super(context);
        initViews();
    }

    public SelectDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SelectDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_schedule_select_day_view, this, true);
        stateIcon = (ImageView) root.findViewById(R.id.iv_class_state_icon);
        nameText = (TextView) root.findViewById(R.id.tv_class_name);
        completeDateText = (TextView) root.findViewById(R.id.tv_complete_date);
        delayDayText = (TextView) root.findViewById(R.id.tv_delay_day_num);
        selectedIcon = (ImageView) root.findViewById(R.id.iv_selected_lesson_icon);
    }

    /**
     * The bean must not be null, because it is read at once without a check.
     */
    public void setLessonInfo(SchLessonBean schLessonBean) {
        // 课程名称
        nameText.setText(schLessonBean.getLesson_name());

        // 是否选中
        if (schLessonBean.isSelected()) {
            selectedIcon.setVisibility(VISIBLE);
        } else {
            // GONE takes the marker out of the layout, unlike the INVISIBLE used for the other
            // views here.
            selectedIcon.setVisibility(GONE);
        }

        // 课程属性
        if (schLessonBean.getIs_locked() == 1) {
            setLockedState();
        } else {
            if (!TextUtils.isEmpty(schLessonBean.getComplete_date())) {
                // 已完成
                setCompleteState();
                // The date text is filled only in the completed state. The other states hide the
                // date view and leave its old text in place.
                completeDateText.setText(schLessonBean.getComplete_date());
            } else if (schLessonBean.getIs_current() == 1) {
                // 今日课程（未完成）
                setTodayUnfinished(schLessonBean.getDelay_day());
            } else {
                // 未完成，已解锁
                setUnlockedState();
            }
        }
    }

    private void setCompleteState() {
        stateIcon.setImageResource(R.mipmap.lesson_complete_icon);
        stateIcon.setVisibility(VISIBLE);

        completeDateText.setVisibility(VISIBLE);
        delayDayText.setVisibility(INVISIBLE);

        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
    }

    private void setLockedState() {
        stateIcon.setImageResource(R.mipmap.lesson_locked_icon);
        stateIcon.setVisibility(View.VISIBLE);

        completeDateText.setVisibility(INVISIBLE);
        delayDayText.setVisibility(INVISIBLE);

        // The locked state uses the light grey name colour. Every other state uses white.
        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_light));
    }

    private void setUnlockedState() {
        stateIcon.setImageResource(R.mipmap.lesson_unlocked_icon);
        stateIcon.setVisibility(View.VISIBLE);

        completeDateText.setVisibility(INVISIBLE);
        delayDayText.setVisibility(INVISIBLE);

        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
    }

    private void setTodayUnfinished(int delayDay) {
        stateIcon.setImageResource(R.mipmap.lesson_today_icon);
        stateIcon.setVisibility(View.VISIBLE);

        completeDateText.setVisibility(INVISIBLE);

        // A delay of zero or less hides the count. A delay of 2 shows "2", and String.valueOf
        // keeps setText from reading the number as a resource id.
        if (delayDay <= 0) {
            delayDayText.setVisibility(INVISIBLE);
        } else {
            delayDayText.setVisibility(View.VISIBLE);
            delayDayText.setText(String.valueOf(delayDay));
        }

        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
    }
}
