/*
 * Shows a schedule's header: a cover image, the schedule and stage names, two progress strings, a
 * progress bar, a finish description and an optional delay count. Every constructor calls
 * initViews, which inflates the layout into this view and looks up each child once. After that,
 * setScheduleInfo and setDelay can be called at any time. Progress strings that contain a slash go
 * through setSlashText, which draws the digits around the slash larger than the rest.
 */
package com.syrevia.loop.task.module.schedule.custview;

import android.content.Context;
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

import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.task.module.schedule.bean.ScheduleInfo;

public class ScheduleMainHead extends RelativeLayout {

    private TextView finishDescription;
    private ImageView coverImage;
    private TextView todayTrainProgress;
    private TextView scheduleName;
    private TextView stageName;
    private TextView stageProgress;
    private ScheduleProgressBar progressBar;
    private RelativeLayout delayLayout;
    private NumTtfTextView delayDays;

    /**
     * Only used as the tag for the debug log in setSlashText.
     */
    private String TAG = ScheduleMainHead.class.getSimpleName();

    public ScheduleMainHead(Context context) {
        super(context);
        initViews();
    }

    public ScheduleMainHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScheduleMainHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this with attachToRoot true makes this view the parent of the inflated contents,
        // so root is this view and each lookup below searches its new children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_schedule_header_ex, this, true);

        finishDescription = (TextView) root.findViewById(R.id.tv_schedule_finish_description);

        coverImage = (ImageView) root.findViewById(R.id.iv_schedule_cover);
        todayTrainProgress = (TextView) root.findViewById(R.id.tv_today_train_progress);
        stageName = (TextView) root.findViewById(R.id.tv_stage_name);
        scheduleName = (TextView) root.findViewById(R.id.tv_schedule_name);
        stageProgress = (TextView) root.findViewById(R.id.tv_stage_progress);
        progressBar = (ScheduleProgressBar) root.findViewById(R.id.schedule_progress_bar);

        delayLayout = (RelativeLayout) root.findViewById(R.id.layout_schedule_delay);
        delayDays = (NumTtfTextView) root.findViewById(R.id.tv_stage_delay_days);
    }

    public void setScheduleInfo(ScheduleInfo scheduleInfo) {
        // A null info changes nothing, and it does not clear what an earlier call put on screen.
        if (null != scheduleInfo) {
            // The raw cover URL goes through ImageUrlUtil before it is loaded into coverImage with
            // this view's context.
            ImageLoader.with(this.getContext()).load(ImageUrlUtil.getImageUrl(scheduleInfo.getCoverUrl())).into(coverImage);

            // A null or empty stage name is shown as empty text instead of "null". A non-empty
            // name gets one trailing space added.
            if (EmptyUtil.isEmpty(scheduleInfo.getStageName())) {
                stageName.setText("");
            } else {
                stageName.setText(scheduleInfo.getStageName() + " ");
            }

            scheduleName.setText(scheduleInfo.getScheduleName());

            // The stage progress enlarges only the characters right around the slash. Today's
            // progress enlarges everything up to and including the slash.
            setSlashText(stageProgress, scheduleInfo.getStageProgress(), true);

            setSlashText(todayTrainProgress, scheduleInfo.getTodayTrainProgress(), false);

            // 进度条
            progressBar.setProgress(scheduleInfo.getProgress());

            finishDescription.setText(scheduleInfo.getFinishDescription());
        }
    }

    /**
     * Zero or a negative count hides the delay block with INVISIBLE, which keeps its space in the
     * layout.
     */
    public void setDelay(int delayDaysCount) {
        if (delayDaysCount > 0) {
            delayLayout.setVisibility(View.VISIBLE);
            // The count is turned into a String first, because setText(int) would treat the number
            // as a string resource id.
            delayDays.setText("" + delayDaysCount);
        } else {
            delayLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void setSlashText(TextView textView, String text, boolean isStageProgressRes) {
        LogDebugUtil.d(TAG, "" + text);
        // Null, empty or slash-free text is set as it is, and the view keeps its own text size.
        if (TextUtils.isEmpty(text) || !text.contains("/")) {
            textView.setText(text);
            return;
        }

        // The base size is forced to 14sp and read back in pixels, so both span sizes are fixed
        // multiples of 14sp. For example, at a scaled density of 2 the base is 28px, the part
        // before the slash is 28*11/7 = 44px and the slash is 28*8/7 = 32px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        float textSize = textView.getTextSize();

        SpannableString spannableString = new SpannableString(text);
        // Only the first slash is used, even if there are more.
        int position = text.indexOf("/");

        // For "3/10", position is 1. This branch sizes "3" (range 0 to 1) at 11/7 and "/" at 8/7,
        // and "10" keeps the base size. The other branch sizes "3/" (range 0 to 2) at 11/7.
        if (isStageProgressRes) {
            int beforeSlashTextSize = (int) (textSize * 11 / 7);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(beforeSlashTextSize);
            spannableString.setSpan(absoluteSizeSpan, position - 1, position, 0);

            int afterSlashTextSize = (int) (textSize * 8 / 7);
            absoluteSizeSpan = new AbsoluteSizeSpan(afterSlashTextSize);
            spannableString.setSpan(absoluteSizeSpan, position, position + 1, 0);
        } else {
            int beforeSlashTextSize = (int) (textSize * 11 / 7);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(beforeSlashTextSize);
            spannableString.setSpan(absoluteSizeSpan, 0, position + 1, 0);
        }

        textView.setText(spannableString);
    }

    /**
     * Gives callers direct access to the schedule name view.
     */
    public TextView getTvScheduleName() {
        return scheduleName;
    }
}
