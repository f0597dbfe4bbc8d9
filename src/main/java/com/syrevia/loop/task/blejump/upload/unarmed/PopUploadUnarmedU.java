/*
 * Drives the popup shown after a jump record is uploaded. It fills in the record's statistics and
 * line chart, then moves the bottom area through the submitting, loading, success, error and share
 * states. A ViewHolder built from the popup's root view gives every method its views, and the only
 * other state is the chart helper and honor animation fields. The usual order is bindRecordData
 * first, then showSubmitting or showLoading while a request runs, then one of showUploadResult,
 * showShareList, showError or showErrorMessage. Those result and error methods hide the progress
 * bar and show the top-left button with the completed text again, undoing the loading states.
 */
package com.syrevia.loop.task.blejump.upload.unarmed;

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
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.share.IShare;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.LineChartDrawer;
import com.syrevia.loop.task.ui.base.BasePresenter;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.ShareView;

import java.util.List;

public class PopUploadUnarmedU extends BasePresenter {
    /**
     * Returned by getActivity and used for navigation and toasts.
     */
    Activity activity;
    /**
     * Holds the frame animation started by startHonorAnimation; resetHonorCup replaces the image
     * but does not touch this field.
     */
    private AnimationDrawable honorAnimation;
    ViewHolder holder;
    /**
     * Created anew by each bindRecordData call and null until then, so setLineTip before any
     * binding throws a NullPointerException.
     */
    LineChartDrawer lineChartHelper;

    /**
     * The view passed in is the popup's root. The ViewHolder binds all its fields from it during
     * construction, so the layout must already be inflated.
     */
    public PopUploadUnarmedU(Activity mContext, View holder) {
        activity = mContext;
        this.holder = new ViewHolder(holder);
    }

    @Override
    protected Activity getActivity() {
        return activity;
    }

    /**
     * Fills the statistics from strings already formatted in outPutData, then chooses how to set
     * up the chart and the recommendation text. With isJp2 true, lineChart is hidden, lineChart0
     * is shown, and both recommendation links are visible and clickable, with the first showing
     * the second recommendation string. Otherwise the text depends on the record's continue list,
     * and no click listeners are set.
     */
    public void bindRecordData(PopUploadUnarmedM.User outPutData, DataLineEntity lineEntity, ReqRopeRecord record, boolean isJp2) {
        holder.tvStatisticsKka.setText(outPutData.kcalString);
        holder.tvBlePopTime.setText(outPutData.dateString);
        holder.tvBleStayisticsUnitMin.setText(outPutData.unitString);
        holder.tvStatisticsTimes.setText(outPutData.timeString);
        holder.tvStatisticsCount.setText(outPutData.countString);
        if (isJp2) {
            holder.lineChart.setVisibility(View.GONE);
            holder.lineChart0.setVisibility(View.VISIBLE);
            // In both branches the helper draws on holder.lineChart and adds content into
            // layoutLineContent, whichever chart view is visible.
            lineChartHelper = new LineChartDrawer(lineEntity, holder.lineChart);
            lineChartHelper.draw(getContext(), null, holder.layoutLineContent);
            holder.layoutLineBottom.setVisibility(View.VISIBLE);
            holder.tvLinecharCommand2.setVisibility(View.VISIBLE);
            holder.tvLinecharCommand.setText(getString(R.string.ble_line_recommend2));

            // Both links open the same line recommendation screen.
            holder.tvLinecharCommand.setOnClickListener(this::onRecommendClick);
            holder.tvLinecharCommand2.setOnClickListener(this::onRecommendTwoClick);
        } else {
            holder.lineChart.setVisibility(View.VISIBLE);
            holder.lineChart0.setVisibility(View.GONE);
            lineChartHelper = new LineChartDrawer(lineEntity, holder.lineChart);
            lineChartHelper.draw(getContext(), null, holder.layoutLineContent);
            holder.layoutLineBottom.setVisibility(View.VISIBLE);

            // The recommendation text depends on whether the record has more than one continuous segment
            if (ContentUtil.isValid(record.getContinue_list())) {
                List<ReqContinueLine> list = JSON.parseArray(record.getContinue_list(), ReqContinueLine.class);
                // Example: a continue list that parses into two segments gets the HTML
                // recommendation string. One segment, a null parse result or an invalid string all
                // get ble_line_recommend0.
                if (list != null && list.size() > 1) {
                    holder.tvLinecharCommand.setText(Html.fromHtml(getString(R.string.ble_line_recommend)));
                } else {
                    holder.tvLinecharCommand.setText(getString(R.string.ble_line_recommend0));
                }
            } else {
                holder.tvLinecharCommand.setText(getString(R.string.ble_line_recommend0));
            }

        }
    }

    private void onRecommendTwoClick(View view) {
        ActivityNavigator.toLineRecommend(getActivity());
    }

    private void onRecommendClick(View view) {
        ActivityNavigator.toLineRecommend(getActivity());
    }


    /**
     * Writes the same tip to the text view below the chart and to the chart helper's own tip view,
     * so bindRecordData must have run first.
     */
    public void setLineTip(String tip) {
        holder.tvLineTipV.setText(tip);
        lineChartHelper.getTipView().setText(tip);
    }

    /**
     * Loads the animation drawable into the cup image and starts it; the cast holds only while
     * that resource is an AnimationDrawable.
     */
    public void startHonorAnimation() {
        holder.ivHonorCup.setImageResource(R.drawable.honor_list_animaton);
        honorAnimation = (AnimationDrawable) holder.ivHonorCup.getDrawable();
        honorAnimation.start();
    }

    /**
     * Puts back a static image; since the animated drawable is replaced, its frames no longer
     * show.
     */
    public void resetHonorCup() {
        holder.ivHonorCup.setImageResource(R.mipmap.z00025);
    }

    /**
     * Blanks the chart's no-data texts so an empty chart draws nothing, and puts the screen into
     * full-screen mode. It gives the share panel a transparent background and grey labels for all
     * five share targets. The confirm area is hidden but keeps its space, because it is set
     * INVISIBLE rather than GONE.
     */
    public void initShareView(Activity mContext) {
        holder.lineChart.setNoDataTextDescription("");
        holder.lineChart.setNoDataText("");
        ScreenUtils.full(mContext, true);
        holder.shareView.setBackground(R.color.transparent);
        holder.shareView.getIvFriend().setTextColor(getResources().getColor(R.color.text_gray_light));
        holder.shareView.getIvQQ().setTextColor(getResources().getColor(R.color.text_gray_light));
        holder.shareView.getIvQzone().setTextColor(getResources().getColor(R.color.text_gray_light));
        holder.shareView.getIvWechat().setTextColor(getResources().getColor(R.color.text_gray_light));
        holder.shareView.getIvWeibo().setTextColor(getResources().getColor(R.color.text_gray_light));
        holder.layoutBlepopOk.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the idle controls after a failed request. It shows the message from ErrorReporter
     * as a toast, makes clickable again the confirm controls that showLoading or showSubmitting
     * disabled, and removes the confirm area entirely.
     */
    public void showError(Throwable throwable) {
        holder.layoutBlepopOk.setClickable(true);
        CustToastUtil.showFull(getActivity(), ErrorReporter.getErrorMessage(throwable));
        holder.progressBarBlePop.setVisibility(View.INVISIBLE);
        holder.btnBlePopLefttop.setText(R.string.completed);
        holder.btnBlePopLefttop.setVisibility(View.VISIBLE);
        holder.layoutBlepopOk.setClickable(true);
        holder.btnBlePopOk.setClickable(true);

        holder.layoutBlepopOk.setVisibility(View.GONE);
    }

    /**
     * Does the same reset as showError, but the toast shows msg as given; flag and throwable are
     * not read.
     */
    public void showErrorMessage(int flag, String msg, Throwable throwable) {
        CustToastUtil.showFull(getActivity(), msg);
        holder.progressBarBlePop.setVisibility(View.INVISIBLE);
        holder.btnBlePopLefttop.setText(R.string.completed);
        holder.btnBlePopLefttop.setVisibility(View.VISIBLE);
        holder.layoutBlepopOk.setClickable(true);
        holder.btnBlePopOk.setClickable(true);

        holder.layoutBlepopOk.setVisibility(View.GONE);
    }

    /**
     * Fills the share panel, shows it and leaves the loading state; unlike the error paths, it
     * keeps the confirm area's current visibility.
     */
    public void showShareList(List<IShare> temp) {
        holder.shareView.setShareContent(temp);
        holder.layoutShare.setVisibility(View.VISIBLE);
        holder.progressBarBlePop.setVisibility(View.INVISIBLE);
        holder.btnBlePopLefttop.setText(R.string.completed);
        holder.btnBlePopLefttop.setVisibility(View.VISIBLE);
        holder.layoutBlepopOk.setClickable(true);
        holder.btnBlePopOk.setClickable(true);
    }

    public void showUploadResult(ReqRopeRecord recordM, RespUploadAchievementEntity achievementEntity, String meanHz, List<IShare> temp) {
        holder.shareView.setShareContent(temp);
        holder.shareView.setWeiboShareViewGroup(holder.layoutContent);
        holder.progressBarBlePop.setVisibility(View.INVISIBLE);
        holder.btnBlePopLefttop.setText(R.string.completed);
        holder.btnBlePopLefttop.setVisibility(View.VISIBLE);
        // A cheat count above zero, for example 3, swaps the mean value block for the error block,
        // hides the confirm area and scrolls to the bottom so the notice is in view. The notice
        // text is replaced only when it is valid; otherwise the layout's existing text stays. With
        // no cheat object, or a count of 0, the confirm button shows the success text instead.
        if (achievementEntity.getCheat() != null && achievementEntity.getCheat().getCheat_count() > 0) {
            holder.layoutBlepopOk.setVisibility(View.GONE);
            holder.layoutContent.fullScroll(ScrollView.FOCUS_DOWN);
            if (ContentUtil.isValid(achievementEntity.getCheat().getNotice()))
                holder.tvBleDataError.setText(achievementEntity.getCheat().getNotice());
            holder.layoutMeanError.setVisibility(View.VISIBLE);
            holder.layoutMeanV.setVisibility(View.GONE);
        } else {
            holder.btnBlePopOk.setText(R.string.ble_tip_upload_success);
        }
        // Example: a record with is_deserted 0 and finished_duration 8 still has its share layer
        // hidden, since 8 < 10; either condition alone is enough.
        if (recordM.getIs_deserted() == 1 ||recordM.getFinished_duration() < 10) {
            hideShareLayer();
        }
    }

    /**
     * After 1000 ms, posted through the top-left button, this swaps the confirm area for the share
     * panel. The panel animates in over 250 ms, using its current height. When the animation ends,
     * the scroll view jumps to the bottom so the panel is in view.
     */
    public void showShareLayoutDelayed() {
        holder.btnBlePopLefttop.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.layoutBlepopOk.setVisibility(View.GONE);
                holder.layoutShare.setVisibility(View.VISIBLE);
                AnimatorExtendUtil.showView(holder.layoutShare, holder.layoutShare.getHeight(), (int) (0.25 * 1000), new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        holder.layoutContent.fullScroll(ScrollView.FOCUS_DOWN);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }, 1000);
    }

    /**
     * Removes the confirm area, makes the share panel invisible while it stays in the layout, and
     * shows the completed button; the progress bar is left as it is.
     */
    public void hideShareLayer() {
        holder.layoutBlepopOk.setVisibility(View.GONE);
        holder.layoutShare.setVisibility(View.INVISIBLE);
        holder.btnBlePopLefttop.setText(R.string.completed);
        holder.btnBlePopLefttop.setVisibility(View.VISIBLE);
    }

    /**
     * Blocks repeated taps while a request runs: both confirm controls stop taking clicks, and the
     * progress bar replaces the top-left button.
     */
    public void showLoading() {
        holder.layoutBlepopOk.setClickable(false);
        holder.btnBlePopOk.setClickable(false);
        holder.progressBarBlePop.setVisibility(View.VISIBLE);
        holder.btnBlePopLefttop.setVisibility(View.INVISIBLE);
    }

    public void onDismiss() {

    }


    /**
     * Copies the share panel's current size into PercentRelativeLayout params, then pins the panel
     * to the parent's bottom with zero margins. These rules only take effect inside a
     * PercentRelativeLayout parent.
     */
    public void adjustShareLayout() {
        holder.layoutBlepopOk.setVisibility(View.GONE);
        holder.layoutShare.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = holder.layoutShare.getLayoutParams();
        PercentRelativeLayout.LayoutParams param = new PercentRelativeLayout.LayoutParams(
                params);
        param.addRule(PercentRelativeLayout.ALIGN_PARENT_BOTTOM);
        param.setMargins(0, 0, 0, 0);//左上右下

        holder.layoutShare.setLayoutParams(param);
    }

    /**
     * Replaces the top-left text button with the back icon, and tapping the icon closes the
     * activity. The button ends GONE, so it takes no space in the layout.
     */
    public void bindFinishBack(Activity activity) {
        holder.btnBlePopLefttop.setVisibility(View.INVISIBLE);
        holder.ivJumpFinishBack.setVisibility(View.VISIBLE);
        holder.ivJumpFinishBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                // Called right after finish, this makes the closing transition fade instead of
                // using the default animation.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        holder.btnBlePopLefttop.setVisibility(View.GONE);
    }

    /**
     * Shows the confirm area with the progress bar and the submitting text. It disables both
     * confirm controls and hides the top-left button until a result or error method runs.
     */
    public void showSubmitting() {
        holder.layoutBlepopOk.setVisibility(View.VISIBLE);
        holder.progressBarBlePop.setVisibility(View.VISIBLE);
        holder.btnBlePopOk.setText(R.string.jp_input_submiting);
        holder.btnBlePopOk.setVisibility(View.VISIBLE);
        holder.btnBlePopOk.setClickable(false);
        holder.layoutBlepopOk.setClickable(false);
        holder.btnBlePopLefttop.setVisibility(View.INVISIBLE);
    }


    /**
     * ButterKnife.bind fills the annotated fields from the root view; lineChart0 has no annotation
     * and is looked up by hand in the constructor.
     */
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
        /**
         * findViewById returns null when the layout lacks line_chart_0, so bindRecordData needs
         * that id to be present.
         */
        View lineChart0;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            lineChart0 = view.findViewById(R.id.line_chart_0);
        }
    }
}
