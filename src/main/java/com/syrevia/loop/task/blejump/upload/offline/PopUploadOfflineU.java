/*
 * Drives the on-screen state of a popup that summarises a record and uploads it. bindStatistics
 * first fills the summary texts and an always-expanded list. showUploading then locks the OK
 * controls while the request runs. The error methods or the result methods end that state, and the
 * share panel is then shown with a delay, pinned to the bottom, or hidden. All views live in one
 * ViewHolder, and the finished flag, set by switchToFinished, stops later result and error calls
 * from showing the left-top button again.
 */
package com.syrevia.loop.task.blejump.upload.offline;

import android.animation.Animator;
import android.app.Activity;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.ScreenUtils;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.share.IShare;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.ui.base.BasePresenter;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.ShareView;

import java.util.List;

/**
 * Presenter tied to one Activity and one inflated root view. All view access goes through
 * viewHolder, which is created once in the constructor.
 */
public class PopUploadOfflineU extends BasePresenter {
    Activity activity;
    ViewHolder viewHolder;

    /**
     * rootView must already contain every ID listed in ViewHolder, because binding happens here
     * and a missing view throws.
     */
    public PopUploadOfflineU(Activity activity, View rootView) {
        this.activity = activity;
        this.viewHolder = new ViewHolder(rootView);
    }

    @Override
    protected Activity getActivity() {
        return activity;
    }

    /**
     * Fills the summary texts from the prepared strings in user, attaches the list adapter,
     * expands the groups and shows the average speed. user.list and uploadRopeInfo must be
     * non-null, since both are dereferenced.
     */
    public void bindStatistics(PopUploadOfflineM.User user, DataLineEntity entity, ReqRopeRecord uploadRopeInfo) {
        viewHolder.tvStatisticsKka.setText(user.kcalString);
        viewHolder.tvBlePopTime.setText(user.dateString);
        viewHolder.tvBleStayisticsUnitMin.setText(user.unitString);
        viewHolder.tvStatisticsTimes.setText(user.timeString);
        viewHolder.tvStatisticsCount.setText(user.countString);

        viewHolder.eListView.setAdapter(new OfflineExpandableAdapter(this.activity,user.list));
        // Expands group indices 0 to size minus 1 of user.list. For example, three entries expand
        // groups 0, 1 and 2.
        for (int i = 0; i < user.list.size(); i++) {
            viewHolder.eListView.expandGroup(i);
        }

        // Concatenating with an empty string turns the speed into text, so setText receives a
        // CharSequence.
        viewHolder.tvBleAverV.setText(""+uploadRopeInfo.avg_speed);

        // Returning true marks a group click as handled, which stops the list from collapsing the
        // group. Together with the loop above, this keeps every group open.
        viewHolder.eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
//                列表收缩点击事件
                return true;
            }
        });
    }

    public void reset() {
    }

    /**
     * Gives the share panel a transparent background and gray-light text on each share target. The
     * OK area is hidden with INVISIBLE, so it keeps its layout space.
     */
    public void initShareView(Activity activity) {
        ScreenUtils.full(activity, true);
        viewHolder.shareView.setBackground(R.color.transparent);
        viewHolder.shareView.getIvFriend().setTextColor(getResources().getColor(R.color.text_gray_light));
        viewHolder.shareView.getIvQQ().setTextColor(getResources().getColor(R.color.text_gray_light));
        viewHolder.shareView.getIvQzone().setTextColor(getResources().getColor(R.color.text_gray_light));
        viewHolder.shareView.getIvWechat().setTextColor(getResources().getColor(R.color.text_gray_light));
        viewHolder.shareView.getIvWeibo().setTextColor(getResources().getColor(R.color.text_gray_light));
        viewHolder.layoutBlepopOk.setVisibility(View.INVISIBLE);
    }

    /**
     * Set only by switchToFinished and never cleared here. While it is false, each error or result
     * call turns the left-top button into a visible completed label.
     */
    boolean finished;

    /**
     * Gives back the clickability that showUploading took away, shows the ErrorReporter text as a
     * toast and hides the progress bar.
     */
    public void showError(Throwable e) {
        viewHolder.layoutBlepopOk.setClickable(true);
        CustToastUtil.showFull(getActivity(), ErrorReporter.getErrorMessage(e));
        viewHolder.progressBarBlePop.setVisibility(View.INVISIBLE);
        if (!finished) {
            viewHolder. btnBlePopLefttop.setText(R.string.completed);
            viewHolder.btnBlePopLefttop.setVisibility(View.VISIBLE);
        }
        viewHolder.layoutBlepopOk.setClickable(true);
        viewHolder.btnBlePopOk.setClickable(true);
    }

    /**
     * Same recovery as showError, but the toast shows the given message; errorCode and cause are
     * not read.
     */
    public void showErrorMessage(int errorCode, String errorMessage, Throwable cause) {

        CustToastUtil.showFull(getActivity(), errorMessage);
        viewHolder.progressBarBlePop.setVisibility(View.INVISIBLE);
        if (!finished) {
            viewHolder. btnBlePopLefttop.setText(R.string.completed);
            viewHolder.btnBlePopLefttop.setVisibility(View.VISIBLE);
        }
        viewHolder.layoutBlepopOk.setClickable(true);
        viewHolder.btnBlePopOk.setClickable(true);
    }

    /**
     * Ends the uploading state and picks the follow-up from the server response. data and
     * mUploadRopeRecord must both be non-null.
     */
    public void showUploadResult(ReqRopeRecord mUploadRopeRecord, RespUploadAchievementEntity data, String date, List<IShare> shareContent) {
        viewHolder.shareView.setShareContent(shareContent);
        viewHolder.progressBarBlePop.setVisibility(View.INVISIBLE);
        if (!finished) {
            viewHolder. btnBlePopLefttop.setText(R.string.completed);
            viewHolder.btnBlePopLefttop.setVisibility(View.VISIBLE);
        }
        // A cheat count above zero, such as 2, hides the OK area and shows the error panel with
        // the notice when the notice is valid. It also hides the average-speed block. A null cheat
        // or a count of 0 only relabels the OK button as uploaded.
        if (data.getCheat()!=null && data.getCheat().getCheat_count() > 0) {
            viewHolder.layoutBlepopOk.setVisibility(View.GONE);
            if (ContentUtil.isValid(data.getCheat().getNotice()))
                viewHolder.tvBleDataError.setText(data.getCheat().getNotice());
            viewHolder.layoutMeanError.setVisibility(View.VISIBLE);
            viewHolder.layoutMeanV.setVisibility(View.GONE);
            viewHolder.tvMeanVDis.setVisibility(View.GONE);
        } else {
            viewHolder.btnBlePopOk.setText(R.string.ble_tip_upload_success);
        }
        // Share is hidden when the record is marked deserted (value 1) or its finished duration is
        // under 10. For example, 9 hides it and 10 keeps it.
        if(mUploadRopeRecord.getIs_deserted()==1 || mUploadRopeRecord.getFinished_duration() < 10){
            hideShareLayout();
        }
    }

    /**
     * Unlike showUploadResult, this hides the left-top button whatever finished is, and makes no
     * cheat check.
     */
    public void showUploadSuccess(ReqRopeRecord mUploadRopeRecord, String date, List<IShare> shareContent) {
        viewHolder.shareView.setShareContent(shareContent);
        viewHolder.progressBarBlePop.setVisibility(View.INVISIBLE);
        viewHolder. btnBlePopLefttop.setText(R.string.completed);
        viewHolder.btnBlePopLefttop.setVisibility(View.INVISIBLE);
        viewHolder.btnBlePopOk.setText(R.string.ble_tip_upload_success);
    }

    /**
     * After 1000 ms, on the left-top button's queue, swaps the OK area for the share panel and
     * animates it in. The panel height is read when the task runs, not when it is posted.
     */
    public void showShareAfterDelay() {
        viewHolder.btnBlePopLefttop.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.layoutBlepopOk.setVisibility(View.GONE);
                viewHolder.layoutShare.setVisibility(View.VISIBLE);
                // Every listener callback is empty, so nothing follows the end or cancellation of
                // the animation.
                AnimatorExtendUtil.showView(viewHolder.layoutShare,viewHolder.layoutShare.getHeight(),250, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }, 1000);

    }

    /**
     * Removes the OK area from layout but keeps the share panel's space with INVISIBLE, and shows
     * the completed label in place of the share targets.
     */
    public void hideShareLayout() {
        viewHolder.layoutBlepopOk.setVisibility(View.GONE);
        viewHolder.layoutShare.setVisibility(View.INVISIBLE);
        viewHolder.btnBlePopLefttop.setText(R.string.completed);
        viewHolder.btnBlePopLefttop.setVisibility(View.VISIBLE);
    }

    /**
     * Blocks repeated taps on the OK area and button while the upload runs. Only the two error
     * methods make them clickable again.
     */
    public void showUploading() {
        viewHolder.layoutBlepopOk.setClickable(false);
        viewHolder.btnBlePopOk.setClickable(false);
        viewHolder.progressBarBlePop.setVisibility(View.VISIBLE);
        viewHolder. btnBlePopLefttop.setVisibility(View.INVISIBLE);
    }

    /**
     * Pins the share panel to the parent's bottom edge with no margins by replacing its layout
     * params, instead of animating it in as showShareAfterDelay does.
     */
    public void showShareAtBottom() {
        viewHolder.layoutBlepopOk.setVisibility(View.GONE);
        viewHolder.layoutShare.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = viewHolder.layoutShare.getLayoutParams();
        // The new params take their size from the current ones. The bottom rule only takes effect
        // when the parent is a relative layout.
        PercentRelativeLayout.LayoutParams realLP = new PercentRelativeLayout.LayoutParams(layoutParams);
        realLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        realLP.setMargins(0, 0, 0, 0);
        viewHolder.layoutShare.setLayoutParams(realLP);
    }

    /**
     * Each field is bound by ID from the root view passed to the constructor. The IDs must match
     * those used by the binding class.
     */
    static class ViewHolder {
        @BindView(R.id.btn_ble_pop_lefttop)
        TextView btnBlePopLefttop;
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
        @BindView(R.id.layout_mean_v)
        LinearLayout layoutMeanV;
        @BindView(R.id.tv_mean_v_discription)
        TextView tvMeanVDis;
        @BindView(R.id.tv_ble_data_error)
        TextView tvBleDataError;
        @BindView(R.id.layout_mean_error)
        LinearLayout layoutMeanError;
        @BindView(R.id.layout_description)
        LinearLayout layoutDescription;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.view_line2)
        View viewLine2;
        @BindView(R.id.tv_linechar_command)
        TextView tvLinecharCommand;
        @BindView(R.id.layout_line_bottom)
        LinearLayout layoutLineBottom;
        @BindView(R.id.tv_linechar_command2)
        TextView tvLinecharCommand2;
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
        @BindView(R.id.elistView_offline)
        ExpandableListView eListView;
        @BindView(R.id.iv_jump_finish_back)
        ImageTtfTextView itvBack;
        @BindView(R.id.layout_offline_content1)
        View content1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Hides the OK button, shows the back icon and sets finished, so later error and result calls
     * leave the left-top button hidden.
     */
    void switchToFinished() {
        viewHolder.btnBlePopOk.setVisibility(View.GONE);
        viewHolder.itvBack.setVisibility(View.VISIBLE);
        viewHolder.btnBlePopLefttop.setVisibility(View.INVISIBLE);
        finished = true;
    }

    /**
     * Returns the view's own params when they already carry margins, so edits apply to the view
     * directly. Otherwise it returns a new margin copy that is not attached and has no effect
     * until set back with setLayoutParams. A view with no params fails in that copy.
     */
    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) lp;
        } else {
            return new ViewGroup.MarginLayoutParams(lp);
        }
    }

}
