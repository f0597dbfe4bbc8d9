/*
 * Shows a training statistics board with duration, calories, day count, a train-times line with a
 * colored part and a turn count, all bound by ButterKnife from one inflated layout. Callers fill
 * it through fillData or refreshStatistics. They can fade its rows while an outer view scrolls via
 * setViewAlphaByScrolY and reset them with setViewAlphaByScrolYRestore. A fragment can be placed
 * into its schedule container, and several inner views are exposed through getters for direct
 * changes.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.RespMyStat;
import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.task.ui.base.BaseActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StatisticsWidget extends FrameLayout {

    @BindView(R.id.tv_train_times)
    TextView tvTrainTimes;
    @BindView(R.id.tv_statistics_min_lab2)
    TextView tvCountsLab;
    @BindView(R.id.tv_statistics_min)
    NumTtfTextView tvStatisticsMin;
    @BindView(R.id.tv_statistics_ka)
    NumTtfTextView tvStatisticsKa;
    @BindView(R.id.tv_statistics_jumps)
    NumTtfTextView tvStatisticsJump;
    @BindView(R.id.tv_statistics_day)
    NumTtfTextView tvStatisticsDay;
    @BindView(R.id.layout_statistics_0)
    LinearLayout layoutStatistics0;
    @BindView(R.id.layout_statistics_1)
    LinearLayout layoutStatistics1;
    @BindView(R.id.layout_statistics_2)
    LinearLayout layoutStatistics2;
    @BindView(R.id.layout_statistics_big)
    RelativeLayout layoutStatisticsBig;
    @BindView(R.id.layout_statistics_root)
    LinearLayout layoutStatisticsRoot;
    @BindView(R.id.layout_statistic_board)
    View statisticBoard;
    @BindView(R.id.iv_main_activity)
    ImageView activityImage;
    @BindView(R.id.layout_schedule_fragment)
    FrameLayout layoutScheduleFragment;

    public StatisticsWidget(Context context) {
        super(context);
        init();
    }

    public StatisticsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatisticsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_statistics, this, true);
        // Fills the @BindView fields from the inflated children; every bound field is null until
        // this runs.
        ButterKnife.bind(this, view);
    }

    /**
     * Example: _calorie 1234 becomes 1.234 and is shown as "1.2", and 0 is shown as "0.0".
     * Duration goes through DurationFormatter, the day count is shown as a plain number and
     * _turn_num is shown as given.
     */
    public void refreshStatistics(int _finished_duration, int _finished_num, int _calorie, int _day_num, String _turn_num) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String num = decimalFormat.format(_calorie * 1.0f / 1000);
        tvStatisticsMin.setText(DurationFormatter.formatDuration(_finished_duration) + "");
        tvStatisticsKa.setText(num + "");
        tvStatisticsDay.setText(_day_num + "");
        // The format string receives _finished_num; the span then colors characters from index 4
        // up to but not including the last one, so a 10-character result gets indices 4 to 8
        // colored. The text needs at least five characters so the span's end is not before its
        // start.
        String times = String.format(getContext().getString(R.string.statistic_train_times_format), _finished_num);
        Spannable span = new SpannableString(times);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#52C1AB")), 4, times.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTrainTimes.setText(span);
        tvStatisticsJump.setText(_turn_num);
    }
    /**
     * Passes the response fields straight through in the parameter order of refreshStatistics; msg
     * must not be null.
     */
    public void fillData(RespMyStat msg){
        refreshStatistics(msg.getFinished_duration(),msg.getFinished_num(),msg.getCalorie(),msg.getDay_num(),msg.getTurn_count());
    }

    /**
     * These setters write the raw number, unlike refreshStatistics, which formats duration and
     * divides calories by 1000; a later refresh overwrites them.
     */
    public void setMin(int min) {
        tvStatisticsMin.setText(min + "");
    }

    public void setDay(int day) {
        tvStatisticsDay.setText(day + "");
    }

    public void setKka(int kka) {
        tvStatisticsKa.setText(kka + "");
    }

    public NumTtfTextView getTvStatisticsMin() {
        return tvStatisticsMin;
    }

    public NumTtfTextView getTvStatisticsKa() {
        return tvStatisticsKa;
    }

    public NumTtfTextView getTvStatisticsDay() {
        return tvStatisticsDay;
    }

    public TextView getTvCountsLab() {
        return tvCountsLab;
    }

    /**
     * Fades v as scrollY moves through its height, measured from its top. Example: top 100, height
     * 200 and scrollY 150 give offset 50 and alpha 0.75. Offsets at or below 0, or at or above the
     * height, return early and leave the alpha as last set; alpha never goes below 0.3.
     */
    private void setViewAlpha(View v, int scrollY) {
        float minAlpha = 0.3f;

        int offset = scrollY - v.getTop();
        int maxOffset = v.getHeight();
        if (offset <= 0 || offset >= maxOffset) {
            return;
        }
        float alpha = 1.0f - offset * 1.0f / maxOffset;
        if(alpha < minAlpha){
            alpha  = 0.3f;
        }
        v.setAlpha(alpha);
    }

    public void setViewAlphaByScrolY(int scrolY) {
        // Alpha changes run only on SDK level 14 and above; on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= 14) {
            setViewAlpha(layoutStatisticsBig, scrolY);
            // Adding 15 dp to the scroll value makes the three small rows fade as if scrolled 15
            // dp further than the big block.
            int moveOffset = DensityUtils.dp2px(getContext(), 15);
            setViewAlpha(layoutStatistics0, scrolY + moveOffset);
            setViewAlpha(layoutStatistics1, scrolY + moveOffset);
            setViewAlpha(layoutStatistics2, scrolY + moveOffset);
        }
    }

    /**
     * Puts all four fading rows back to full opacity, since setViewAlpha keeps the last partial
     * alpha once a row leaves its fading range.
     */
    public void setViewAlphaByScrolYRestore() {
        if (Build.VERSION.SDK_INT >= 14) {
            setViewAlphaByScrolYRestore(layoutStatistics0, layoutStatistics1, layoutStatistics2, layoutStatisticsBig);
        }
    }

    private void setViewAlphaByScrolYRestore(View... views) {
        for (View v : views) {
            setAlpha1(v);
        }
    }

    private void setAlpha1(View v) {
        v.setAlpha(1.0f);
    }

    public View getStatisticBoard() {
        return statisticBoard;
    }

    public FrameLayout getLayoutScheduleFragment() {
        return layoutScheduleFragment;
    }

    public void setLayoutScheduleFragment(BaseActivity context, Fragment scheduleFragment) {
        // A null fragment leaves the container unchanged.
        if(scheduleFragment != null) {
            FragmentManager fm = context.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.layout_schedule_fragment, scheduleFragment);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, though the change is then lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

}
