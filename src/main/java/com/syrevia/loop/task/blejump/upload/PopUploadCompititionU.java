/*
 * Drives the views of the upload result popup. showStatistics fills in the summary figures, draws
 * the jump line chart and picks a recommendation text. showProgress locks the buttons and shows a
 * spinner while an upload runs. showUploadError and showUploadFailure hide the spinner and make
 * the buttons clickable again. showUploadResult hides the spinner and switches to either the
 * success state or the cheat-error state. The share panel is then revealed, hidden or pinned by
 * showShareAnimation, hideShareLayout and alignShareToBottom, all working through views that
 * ButterKnife binds into ViewHolder.
 */
package com.syrevia.loop.task.blejump.upload;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.percent.PercentRelativeLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.ReqContinueLine;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.ScreenUtils;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.share.IShare;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.LineChartDrawer;
import com.syrevia.loop.task.ui.base.BasePresenter;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.ShareView;

import java.util.List;

public class PopUploadCompititionU extends BasePresenter {
    @Override
    protected Activity getActivity() {
        // Returns the activity given to the constructor.
        return activity;
    }

    Activity activity;
    ViewHolder holder;
    /**
     * A new drawer replaces this one on every showStatistics call.
     */
    LineChartDrawer chartHelper;
    /**
     * Keeps the drawable started by startHonorAnimation.
     */
    private AnimationDrawable honorAnimation;

    public PopUploadCompititionU(Activity activity, View view) {
        this.activity = activity;
        // Binding happens here, so the view must be the inflated popup layout that contains every
        // bound id.
        holder = new ViewHolder(view);
    }

    /**
     * The text views take strings already formatted in PopUploadCompititionM.User; only the
     * average speed and the recommendation text are worked out here.
     */
    public void showStatistics(PopUploadCompititionM.User user, DataLineEntity dataLine, ReqRopeRecord ropeRecord) {
        holder.tvStatisticsKka.setText(user.kcalString);
        holder.tvBlePopTime.setText(user.dateString);
        holder.tvBleStayisticsUnitMin.setText(user.unitString);
        holder.tvStatisticsTimes.setText(user.timeString);
        holder.tvStatisticsCount.setText(user.countString);

        chartHelper = new LineChartDrawer(dataLine, holder.lineChart);
        chartHelper.draw(getContext(), null, holder.layoutLineContent);

        holder.lineChart0.setVisibility(View.GONE);
        holder.layoutLineBottom.setVisibility(View.VISIBLE);
        // Jumps per minute are turn_count * 60 / seconds, e.g. 150 jumps in 90 s gives 100.0
        // before rounding. The division is done in float, so a zero duration gives Infinity (or
        // NaN when the count is also 0) instead of throwing.
        holder.tvBleAverV.setText("" + DurationFormatter.round(ropeRecord.getTurn_count() * 60.0f / ropeRecord.getFinished_duration()));
        // When there is no usable continue list, the plain recommendation is shown and the method
        // returns before any JSON parsing.
        if (!ContentUtil.isValid(ropeRecord.getContinue_list())) {
            holder.tvLinecharCommand.setText(getString(R.string.ble_line_recommend0));
            return;
        }
        List<ReqContinueLine> lines = JSON.parseArray(ropeRecord.getContinue_list(), ReqContinueLine.class);
        // More than one continuous segment selects the HTML recommendation, rendered through
        // Html.fromHtml; a single segment or a null parse result falls back to the plain text.
        if (lines != null && lines.size() > 1) {
            holder.tvLinecharCommand.setText(Html.fromHtml(getString(R.string.ble_line_recommend)));
        } else {
            holder.tvLinecharCommand.setText(getString(R.string.ble_line_recommend0));
        }
    }


    /**
     * The resource must be an animation-list so that the cast to AnimationDrawable holds. The
     * drawable is read back from the view because setImageResource creates it.
     */
    public void startHonorAnimation() {
        holder.ivHonorCup.setImageResource(R.drawable.honor_list_animaton);
        honorAnimation = (AnimationDrawable) holder.ivHonorCup.getDrawable();
        honorAnimation.start();
    }

    /**
     * Clears the chart's empty-data messages, switches the activity to full screen and gives the
     * share panel a transparent background with grey labels. The OK area is hidden with INVISIBLE,
     * so it keeps its space in the layout.
     */
    public void initShareView(Activity activity) {
        holder.lineChart.setNoDataTextDescription("");
        holder.lineChart.setNoDataText("");
        ScreenUtils.full(activity,true);
        holder.shareView.setBackground(R.color.transparent);
        holder.shareView.getIvFriend().setTextColor(getResources().getColor(R.color.text_gray_light));
        holder.shareView.getIvQQ().setTextColor(getResources().getColor(R.color.text_gray_light));
        holder.shareView.getIvQzone().setTextColor(getResources().getColor(R.color.text_gray_light));
        holder.shareView.getIvWechat().setTextColor(getResources().getColor(R.color.text_gray_light));
        holder.shareView.getIvWeibo().setTextColor(getResources().getColor(R.color.text_gray_light));
        holder.layoutBlepopOk.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the popup after an exception: the OK area shows again, the spinner is hidden, both
     * the area and the button become clickable, and the toast text comes from ErrorReporter for
     * the throwable.
     */
    public void showUploadError(Throwable throwable) {
        holder.layoutBlepopOk.setVisibility(View.VISIBLE);
        holder.layoutBlepopOk.setClickable(true);
        CustToastUtil.showFull(getActivity(), ErrorReporter.getErrorMessage(throwable));
        holder.progressBarBlePop.setVisibility(View.INVISIBLE);
        holder.btnBlePopLefttop.setText(R.string.completed);
        holder.btnBlePopLefttop.setVisibility(View.VISIBLE);
        holder.layoutBlepopOk.setClickable(true);
        holder.btnBlePopOk.setClickable(true);

    }

    /**
     * Uses the same restore steps as showUploadError, but the toast shows msg exactly as given.
     */
    public void showUploadFailure(int code, String msg, Throwable throwable) {
        CustToastUtil.showFull(getActivity(), msg);
        holder.layoutBlepopOk.setVisibility(View.VISIBLE);
        holder.progressBarBlePop.setVisibility(View.INVISIBLE);
        holder.btnBlePopLefttop.setText(R.string.completed);
        holder.btnBlePopLefttop.setVisibility(View.VISIBLE);
        holder.layoutBlepopOk.setClickable(true);
        holder.btnBlePopOk.setClickable(true);

    }

    public void showUploadResult(ReqRopeRecord record, RespUploadAchievementEntity entity, String shareId, List<IShare> shareList) {
        holder.shareView.setShareContent(shareList);
        holder.shareView.setWeiboShareViewGroup(holder.layoutContent);
        holder.progressBarBlePop.setVisibility(View.INVISIBLE);
        holder.btnBlePopLefttop.setText(R.string.completed);
        holder.btnBlePopLefttop.setVisibility(View.VISIBLE);
        // A positive cheat count switches to the error state: the OK area goes, the scroll view
        // jumps to the bottom, and the error layout replaces the average-speed layout. The notice
        // replaces the error text only when it is valid; otherwise the existing text stays.
        if (entity.getCheat() != null && entity.getCheat().getCheat_count() > 0) {
            holder.layoutBlepopOk.setVisibility(View.GONE);
            holder.layoutContent.fullScroll(ScrollView.FOCUS_DOWN);
            if (ContentUtil.isValid(entity.getCheat().getNotice()))
                holder.tvBleDataError.setText(entity.getCheat().getNotice());
            holder.layoutMeanError.setVisibility(View.VISIBLE);
            holder.layoutMeanV.setVisibility(View.GONE);
        } else {
            // Otherwise the OK area stays, and only the button label changes to the success text.
            holder.btnBlePopOk.setText(R.string.ble_tip_upload_success);
        }

        // Sharing is hidden for a deserted record or a run under 10 seconds, e.g. 9 s hides it and
        // 10 s does not. This check runs after both branches, so it also applies in the cheat
        // case.
        if (record.getIs_deserted() == 1 || record.getFinished_duration() < 10) {
            hideShareLayout();
        }
    }

    /**
     * Waits 1000 ms, posted on a view so the runnable runs on the UI thread. It then swaps the OK
     * area for the share panel and expands the panel.
     */
    public void showShareAnimation() {
        holder.btnBlePopLefttop.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.layoutBlepopOk.setVisibility(View.GONE);
                holder.layoutShare.setVisibility(View.VISIBLE);
                AnimatorExtendUtil.showView(holder.layoutShare,holder.layoutShare.getHeight(),250, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Scrolling only after the expansion has finished makes the scroll reach
                        // the panel's full height, which brings it into view.
                        holder.layoutContent.fullScroll(ScrollView.FOCUS_DOWN);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        },1000);
    }

    /**
     * INVISIBLE keeps the share panel's space in the layout, while the OK area is removed with
     * GONE; the left-top button shows the completed text.
     */
    public void hideShareLayout() {
        holder.layoutBlepopOk.setVisibility(View.GONE);
        holder.layoutShare.setVisibility(View.INVISIBLE);
        holder.btnBlePopLefttop.setText(R.string.completed);
        holder.btnBlePopLefttop.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of the upload-result methods: it disables clicks on the OK area and button,
     * shows the spinner and hides the left-top button while the upload runs.
     */
    public void showProgress() {
        holder.layoutBlepopOk.setClickable(false);
        holder.btnBlePopOk.setClickable(false);
        holder.progressBarBlePop.setVisibility(View.VISIBLE);
        holder.btnBlePopLefttop.setVisibility(View.INVISIBLE);
    }

    /**
     * Pins the share panel to the parent's bottom. The new params are built from
     * ViewGroup.LayoutParams, which carry only width and height, so earlier rules and margins are
     * dropped before ALIGN_PARENT_BOTTOM and zero margins are set. The rule takes effect only
     * inside a RelativeLayout-based parent.
     */
    public void alignShareToBottom( ) {
        holder.layoutBlepopOk.setVisibility(View.GONE);
        holder.layoutShare.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = holder.layoutShare.getLayoutParams();
        PercentRelativeLayout.LayoutParams lpp = new PercentRelativeLayout.LayoutParams(lp);
        lpp.addRule(PercentRelativeLayout.ALIGN_PARENT_BOTTOM);
        lpp.setMargins(0,0,0,0);
        holder.layoutShare.setLayoutParams(lpp);
    }

    static class ViewHolder {
        @BindView(R.id.btn_ble_pop_lefttop)
        TextView btnBlePopLefttop;
        @BindView(R.id.iv_jump_finish_back)
        ImageTtfTextView ivJumpFinishBack;
        @BindView(R.id.iv_honor_cup)
        ImageView ivHonorCup;
        @BindView(R.id.tv_honor_title)
        TextView tvHonorTitle;
        @BindView(R.id.tv_ble_pop_time)
        TextView tvBlePopTime;
        @BindView(R.id.layout_ble_pop_top)
        LinearLayout layoutBlePopTop;
        @BindView(R.id.tv_statistics_times)
        NumTtfTextView tvStatisticsTimes;
        @BindView(R.id.tv_statistics_count)
        NumTtfTextView tvStatisticsCount;
        @BindView(R.id.tv_statistics_kka)
        NumTtfTextView tvStatisticsKka;
        @BindView(R.id.layout_statistics_1)
        LinearLayout layoutStatistics1;
        @BindView(R.id.tv_ble_stayistics_unit_min)
        TextView tvBleStayisticsUnitMin;
        @BindView(R.id.tv_honor_tab2_unit)
        TextView tvHonorTab2Unit;
        @BindView(R.id.layout_statistics_2)
        LinearLayout layoutStatistics2;
        @BindView(R.id.tv_ble_aver_v)
        NumTtfTextView tvBleAverV;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.layout_description)
        LinearLayout layoutDescription;
        @BindView(R.id.line_chart)
        LineChart lineChart;
        @BindView(R.id.line_0_char)
        View line0Char;
        @BindView(R.id.tv_line_tip_v)
        NumTtfTextView tvLineTipV;
        @BindView(R.id.tv_linechar_command)
        TextView tvLinecharCommand;
        @BindView(R.id.layout_line_bottom)
        LinearLayout layoutLineBottom;
        @BindView(R.id.tv_linechar_command2)
        TextView tvLinecharCommand2;
        @BindView(R.id.layout_line_content)
        LinearLayout layoutLineContent;
        @BindView(R.id.layout_content)
        ScrollView layoutContent;
        @BindView(R.id.btn_ble_pop_ok)
        Button btnBlePopOk;
        @BindView(R.id.progressBar_ble_pop)
        ProgressBar progressBarBlePop;
        @BindView(R.id.layout_blepop_ok)
        RelativeLayout layoutBlepopOk;
        @BindView(R.id.shareView)
        ShareView shareView;
        @BindView(R.id.layout_share)
        LinearLayout layoutShare;
        @BindView(R.id.layout_mean_v)
        LinearLayout layoutMeanV;
        @BindView(R.id.tv_ble_data_error)
        TextView tvBleDataError;
        @BindView(R.id.layout_mean_error)
        LinearLayout layoutMeanError;
        /**
         * Not annotated, so the binding class neither sets nor clears it. It is assigned with
         * findViewById in the constructor, which returns null if the id is not in the view tree.
         */
        View lineChart0;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            lineChart0 = view.findViewById(R.id.line_chart_0);
        }
    }

}
