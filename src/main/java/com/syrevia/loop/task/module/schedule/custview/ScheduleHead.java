/*
 * Header view for a schedule. setScheduleInfo fills the cover image, the stage and schedule names,
 * two progress texts and a progress bar from one ScheduleInfo. Progress text of the form "a/b" is
 * drawn at 14sp with parts enlarged by spans; text without a slash is drawn plainly at 22sp.
 */
package com.syrevia.loop.task.module.schedule.custview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.task.module.schedule.bean.ScheduleInfo;

public class ScheduleHead extends RelativeLayout {

    private ImageView coverImage;
    private TextView todayProgressView;
    private TextView stageNameView;
    private TextView scheduleNameView;
    private TextView stageProgressView;
    private ScheduleProgressBar progressBar;

    public ScheduleHead(Context context) {
        super(context);
        initViews();
    }

    public ScheduleHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScheduleHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_schedule_header, this, true);

        coverImage = (ImageView)root.findViewById(R.id.iv_schedule_cover);
        todayProgressView = (TextView)root.findViewById(R.id.tv_today_train_progress);
        stageNameView = (TextView)root.findViewById(R.id.tv_stage_name);
        scheduleNameView = (TextView)root.findViewById(R.id.tv_schedule_name);
        stageProgressView = (TextView)root.findViewById(R.id.tv_stage_progress);
        progressBar = (ScheduleProgressBar)root.findViewById(R.id.schedule_progress_bar);
    }

    public void setScheduleInfo(ScheduleInfo item) {
        // The cover URL passes through ImageUrlUtil.buildUrl before loading; item must not be
        // null.
        ImageLoader.with(getContext()).load(ImageUrlUtil.buildUrl(item.getCoverUrl())).into(coverImage);
        stageNameView.setText(item.getStageName());
        scheduleNameView.setText(item.getScheduleName());
        applyProgressText(stageProgressView, item.getStageProgress(), true);
        applyProgressText(todayProgressView, item.getTodayProgress(), false);
        progressBar.setProgress(item.getProgress());
    }

    private void applyProgressText(TextView textView, String text, boolean stage) {
        if(!TextUtils.isEmpty(text) && text.contains("/")) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The size is read back in pixels after setting 14sp, so the span sizes below follow
            // screen density and font scale.
            float textSize = textView.getTextSize();//px
            Spannable spannable = new SpannableString(text);
            // Only the first slash counts.
            final int index = text.indexOf("/");
            if(stage) {
                // Enlarges only the single character before the slash to 11/7 of 14sp (22sp) and
                // the slash to 8/7 (16sp): "3/10" draws 3 at 22sp, / at 16sp and 10 at 14sp, and
                // in "12/30" only the 2 grows. A slash at index 0 gives start -1, which setSpan
                // rejects with an exception.
                spannable.setSpan(new AbsoluteSizeSpan((int)(11.0f * textSize / 7.0f)), index-1, index, 0);
                spannable.setSpan(new AbsoluteSizeSpan((int)(textSize * 8.0f / 7.0f)), index, index+1, 0);
            } else {
                // Enlarges everything up to and including the slash to 22sp: "2/5" draws "2/" at
                // 22sp and "5" at 14sp.
                spannable.setSpan(new AbsoluteSizeSpan((int)(textSize * 11.0f / 7.0f)), 0, index+1, 0);
            }
            textView.setText(spannable);
        } else {
            // Null, empty or slash-free text is shown whole at 22sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            textView.setText(text);
        }
    }

}
