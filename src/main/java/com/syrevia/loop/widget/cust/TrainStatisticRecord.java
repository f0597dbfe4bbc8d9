/*
 * Shows a summary of training statistics inflated from one layout: minutes, session count,
 * calories, days, jump count and two strong-heart figures. setTrainData fills all of them in a
 * single call, formatting minutes and days with a thousands separator and colouring part of the
 * session-count text with a span; setStatisticType toggles whether the days block is shown.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;

public class TrainStatisticRecord extends RelativeLayout {
    /**
     * Container of the days figure, hidden by setStatisticType for type "d".
     */
    private LinearLayout layoutTrainDays;
    /**
     * 训练时长
     */
    private NumTtfTextView trainMinTv;

    private TextView trainTimesTv;

    /**
     * 燃烧热量
     */
    private NumTtfTextView trainCalorieTv;

    /**
     * 训练天数
     */
    private NumTtfTextView trainDaysTv;

    /**
     * 训练个数
     */
    private NumTtfTextView trainJumpCount;


    /** 强心成功运行次数 */
    private NumTtfTextView strongHeartCount;

    /** 强心星数 */
    private NumTtfTextView strongHeartStars;

    public TrainStatisticRecord(Context context) {
        super(context);
        initViews(context);
    }

    public TrainStatisticRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TrainStatisticRecord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.widget_statistic_recrod, this, true);
        layoutTrainDays = (LinearLayout) rootView.findViewById(R.id.layout_sum_train_day);
        trainMinTv = (NumTtfTextView) rootView.findViewById(R.id.tv_train_min);
        trainTimesTv = (TextView) rootView.findViewById(R.id.tv_train_times);
        trainCalorieTv = (NumTtfTextView) rootView.findViewById(R.id.tv_train_calorie);
        trainDaysTv = (NumTtfTextView) rootView.findViewById(R.id.tv_train_days);
        trainJumpCount = (NumTtfTextView) rootView.findViewById(R.id.tv_train_counts);
        strongHeartCount = (NumTtfTextView) rootView.findViewById(R.id.tv_strong_heart_success_count);
        strongHeartStars = (NumTtfTextView) rootView.findViewById(R.id.tv_strong_heart_star_count);
    }

    public void setTrainData(int minutes, int times, String calorieStr, int days, int jump_count,
                             int strongheartCount, int strongheartStars) {

        trainMinTv.setText(getFormatText(minutes));

        // The span covers characters from index 4 up to, but excluding, the last character of the
        // formatted text, so the text needs more than four characters; which characters get
        // coloured is fixed by index, not by where the number sits.
        String trainTimesStr = String.format(getContext().getString(R.string.statistic_train_times_format), times);
        SpannableString sp = new SpannableString(trainTimesStr);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#52C1AB")),4, trainTimesStr.length()-1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        trainTimesTv.setText(sp);

        // Calories arrive already formatted as text and are shown unchanged.
        trainCalorieTv.setText(calorieStr);

        trainDaysTv.setText(getFormatText(days));

        trainJumpCount.setText(String.valueOf(jump_count));

        strongHeartCount.setText(String.valueOf(strongheartCount));

        strongHeartStars.setText(String.valueOf(strongheartStars));
    }

    /**
     * Returns the displayed text, so values of 1000 or more include the comma added by
     * getFormatText, e.g. "1,500".
     */
    public String getMinute() {
        return trainMinTv.getText().toString();
    }

    /**
     * Inserts one comma before the last three digits: 1500 gives 1 + "," + "500" = "1,500", and
     * 1234567 gives "1234,567" because only a single separator is added. Values below 1000,
     * including negatives, are printed as they are.
     */
    private String getFormatText(int trainMinutes) {
        String minutes;
        if (trainMinutes < 1000) {
            minutes = String.valueOf(trainMinutes);
        } else {
            int dividend = trainMinutes / 1000;
            String dividendOther = String.valueOf(trainMinutes);
            String remainder = dividendOther.substring(dividendOther.length() - 3);
            minutes = dividend + "," + remainder;
        }
        return minutes;
    }

    public void setStatisticType(String type) {
        // type must not be null; any value other than "d" shows the days block.
        if (type.equals("d")) {
            layoutTrainDays.setVisibility(GONE);
        } else {
            layoutTrainDays.setVisibility(VISIBLE);
        }
    }
}
