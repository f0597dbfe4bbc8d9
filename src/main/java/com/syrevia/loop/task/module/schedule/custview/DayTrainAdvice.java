/*
 * Compound view that inflates an advice layout into itself and shows one HTML string in its
 * HtmlTextView.
 */
package com.syrevia.loop.task.module.schedule.custview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syrevia.loop.R;
import com.syrevia.loop.widget.HtmlTextView;

public class DayTrainAdvice extends LinearLayout {

    private HtmlTextView adviceText;

    public DayTrainAdvice(Context context) {
        super(context);
        initViews();
    }

    public DayTrainAdvice(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DayTrainAdvice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this, so the layout is attached whether the view is built in code or
     * from XML; adviceText is assigned only here.
     */
    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_schedule_day_train_advice, this, true);
        adviceText = (HtmlTextView) root.findViewById(R.id.tv_schedule_train_advice1);
    }

    public void setAdvice(String advice) {
        // The layout must contain tv_schedule_train_advice1, or adviceText is null at this call.
        adviceText.setHtmlText(advice);
    }

}
