/*
 * Shows and edits the timed-jump duration as mm:ss in the large number view. In onCreateView,
 * timeCondition comes from one of three sources in priority order: a time from setCustomTime, a
 * positive time_condition in the loaded AchievedBean, or the time saved in JumpMusicSetter. Only
 * the last case makes the view tappable, which opens a minute/second picker. TimeListener callers
 * read the duration through getTimeCondition or refreshTimeCondition and push progress seconds
 * back for display. updateTimes fills the current/total counters.
 */
package com.syrevia.loop.task.blejump.jump;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.widget.NumTtfTextView;
import com.brinotia.pickerview.OnDispathListener;
import com.brinotia.pickerview.popwindow.DoublePickerPopWin;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.TimePickerData;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.ui.base.BaseNoRecordFragment;
import com.syrevia.loop.utils.CustToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;

@Deprecated
public class BleJumpTimesFragment extends BaseNoRecordFragment
    implements BleJumpingContract.JumpListener,
    BleJumpingContract.TimeListener {

  @BindView(R.id.tv_jump_rotate_count)
  NumTtfTextView tvJumpRotateCount;
  @BindView(R.id.tv_ble_subtitle_tip)
  TextView tvBleSubtitleTip;
  @BindView(R.id.layout_ble_main_conetnt)
  LinearLayout layoutBleMainConetnt;
  @BindView(R.id.ntv_current_time)
  NumTtfTextView ntvCurrentTime;
  @BindView(R.id.ntv_total_times)
  NumTtfTextView ntvTotalTimes;
  @BindView(R.id.layout_title_description)
  LinearLayout layoutTitleDescription;
  /**
   * Set by setCustomTime and never cleared. While it is true, onCreateView and
   * refreshTimeCondition keep timeCondition instead of reloading it.
   */
  private boolean hasCustomTime = false;
  /**
   * Cached so that onCreateView can show counters that updateTimes received before the view
   * existed.
   */
  private int currentTimeValue, totalTimesValue;

  public static BleJumpTimesFragment newInstance() {
    BleJumpTimesFragment fragment = new BleJumpTimesFragment();
    return fragment;
  }

  /**
   * 预设定时时间，用来展示
   */
  private int timeCondition;

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_jump_count, container, false);
    ButterKnife.bind(this, view);
    tvBleSubtitleTip.setText(getString(R.string.ble_min_sec));
    // A custom time turns tapping off, so the picker cannot replace it, and shows the counters row
    // with the cached values.
    if (hasCustomTime) {
      tvJumpRotateCount.setClickable(false);
      tvJumpRotateCount.setText(formatTime(timeCondition));

      layoutTitleDescription.setVisibility(View.VISIBLE);

      ntvCurrentTime.setText(" " + currentTimeValue);
      ntvTotalTimes.setText(totalTimesValue + " ");

    } else {
      // A positive time_condition from the loaded bean fixes the duration, so tapping is turned
      // off here too.
      if (achievedBean != null && achievedBean.getTime_condition() > 0) {
        tvJumpRotateCount.setClickable(false);
        timeCondition = achievedBean.getTime_condition();
        tvJumpRotateCount.setText(formatTime(timeCondition));
      } else {
        tvJumpRotateCount.setClickable(true);
        timeCondition = JumpMusicSetter.getJumpTime();
        if (timeCondition > 0) {
          tvJumpRotateCount.setText(formatTime(timeCondition));
        }
      }

    }

    return view;
  }

  @OnClick(R.id.tv_jump_rotate_count)
  public void onClick() {
    onTimeClick();
  }

  public void onTimeClick() {
    if (isAdded()) {
      // Opens the picker only when no bean is loaded or its time_condition is not positive, which
      // matches the tappable case in onCreateView.
      if (achievedBean == null || achievedBean.getTime_condition() <= 0) {

        openTimePicker();
      }
    } else {
      CrashReport.setUserSceneTag(getActivity(), 29250);
    }
  }

  /**
   * Splits seconds into whole minutes and a remainder. For example, 95 gives 1 and 35, shown as
   * "01:35". %02d only pads, so 100 or more minutes print with three digits.
   */
  public String formatTime(int second) {
    int minute = second / 60;
    second = second % 60;
    return String.format("%02d:%02d", minute, second);
  }

  @Override
  public void setTimeClickable(boolean isClickable) {
    if (isAdded()) {
      // Applies only when no bean is loaded or its time_condition is exactly 0, so a preset bean
      // duration stays non-tappable.
      if (achievedBean == null || (achievedBean != null && achievedBean.getTime_condition() == 0)) {
        tvJumpRotateCount.setClickable(isClickable);
      }
    } else {
      CrashReport.setUserSceneTag(getActivity(), 29250);
    }
  }

  @Override
  public void onJumpCountChanged(int time, int count, BleJumpData.BleRefreshInfo info) {
  }

  /**
   * 时间选择
   */
  int pickedMinute, pickedSecond;

  @Override
  public void onRotateProgress(int rotateCount, int time) {
  }

  @Override
  public void onJumpStatus(Integer status) {
  }

  @Override
  public void onConnectChanged(boolean isConnect) {
    if (!isAdded()) {
      CrashReport.setUserSceneTag(getActivity(), 29250);
    }

  }

  @Override
  public void onReset() {

  }

  /**
   * Null until onAchievedLoaded receives a non-null bean.
   */
  AchievedBean achievedBean;

  @Override
  public void onAchievedLoaded(AchievedBean bean) {
    // A null bean is ignored and the previous duration stays. A non-null bean overwrites
    // timeCondition even after setCustomTime, while hasCustomTime stays true.
    if (bean != null) {
      achievedBean = bean;
      timeCondition = achievedBean.getTime_condition();
      if (isAdded()) {
        tvJumpRotateCount.setText(formatTime(timeCondition));
      }
    }
  }

  /**
   * Call this before onCreateView if the view should start non-tappable with the counters row
   * shown; a later call only updates the text.
   */
  public void setCustomTime(int customTime) {
    hasCustomTime = true;
    timeCondition = customTime;
    if (isAdded()) {
      tvJumpRotateCount.setText(formatTime(timeCondition));
    }
  }

  /**
   * The values are cached first, so a later onCreateView shows them even if the fragment is not
   * attached now.
   */
  public void updateTimes(int currentTimes, int totalTimes) {

    this.currentTimeValue = currentTimes;
    this.totalTimesValue = totalTimes;
    if (isAdded()) {
      ntvCurrentTime.setText(" " + currentTimes);
      ntvTotalTimes.setText(totalTimes + " ");
    }

  }

  @Override
  public int getTimeCondition() {
    return timeCondition;
  }

  @Override
  public void onTimeReset() {

  }

  @Override
  public int refreshTimeCondition() {
    // A custom time is only redisplayed. Otherwise the duration is reloaded from the saved
    // setting, which replaces any value that came from a bean.
    if (hasCustomTime) {
      if (isAdded()) {
        tvJumpRotateCount.setText(formatTime(timeCondition));
      }
    } else {
      timeCondition = JumpMusicSetter.getJumpTime();
      if (isAdded()) {
        tvJumpRotateCount.setText(formatTime(timeCondition));
      }
    }
    return timeCondition;
  }

  @Override
  public void onStateChanged(boolean isRunning) {

  }

  @Override
  public void onResumeTimer() {

  }

  @Override
  public void onPauseTimer() {

  }

  @Override
  public void resetTimeDisplay() {
    tvJumpRotateCount.setText(formatTime(0));

  }

  @Override
  public void onProgressUpdate(int progress, String title, int type) {
    // progress is read as seconds; for example, 75 displays "01:15".
    tvJumpRotateCount.setText(formatTime(progress));
  }

  public void showTimePicker() {
    // Both wheels load the same data, using its "real" list as values and its "show" list as
    // labels.
    HashMap<String, Object> rowOneInfo = TimePickerData.getTimeData();
    HashMap<String, Object> rowTwoInfo = TimePickerData.getTimeData();

    try {
      new DoublePickerPopWin.Builder(getActivity(),
          new DoublePickerPopWin.OnPickedListener() {

            @Override
            public void onPickCompleted(int indexOne, String textOne,
                int positionOne, int indexTwo,
                String textTwo, int positionTwo) {
              // Only records the pick; the duration is committed when confirm is pressed. The
              // picked indexes serve as minute and second counts, so 2 and 15 give 2*60+15 = 135
              // seconds.
              pickedMinute = indexOne;
              pickedSecond = indexTwo;
              pickedTotalSeconds = indexOne * 60 + indexTwo;
            }
          })
          .setTitle(getString(R.string.tip_pick_title))
          .setRowOneUnit(getString(R.string.message_minute_unit))
          .setRowTwoUnit(getString(R.string.unit_sec))
          .loadRowOneData((List<Integer>) rowOneInfo.get("real"),
              (List<String>) rowOneInfo.get("show"))
          .loadRowTwoData((List<Integer>) rowTwoInfo.get("real"),
              (List<String>) rowTwoInfo.get("show"))
          .setRowOneIndexPosition(JumpMusicSetter.getMinuteIndex())
          .setRowTwoIndexPosition(JumpMusicSetter.getSecondIndex())
          .setCanLoop(true)
          .setOnDispathListener(new OnDispathListener() {
            // 当点击确定的时候，会先执行该监听，
            // 如果该监听返回的不是 true，确定按钮才会生效，
            // 如果返回的是 true，则确定按钮不生效
            @Override
            public boolean onInterruptListener() {
              boolean dispathClick = true;
              // A total under 30 seconds shows an error toast and returns true, which stops
              // confirm from taking effect. For example, 0:25 is rejected and 0:30 is accepted.
              if (pickedTotalSeconds < 30) {
                CustToastUtil.showE(R.string.jump_time_set);
              } else {
                // A valid pick updates timeCondition, saves minute and second separately to
                // JumpMusicSetter, and redraws the view before letting confirm proceed.
                timeCondition = pickedTotalSeconds;
                JumpMusicSetter.setSecond(pickedSecond);
                JumpMusicSetter.setMinute(pickedMinute);
                tvJumpRotateCount.setText(
                    formatTime(timeCondition));
                dispathClick = false;
                onStateChanged(true);
              }
              return dispathClick;
            }
          })
          .build()
          .showPopWin(getActivity());
    } catch (Exception error) {
      // Any failure while building or showing the picker is only printed, and no picker appears.
      error.printStackTrace();
    }
  }

  /**
   * Starts at 0 and keeps its value across picker openings until the next onPickCompleted.
   */
  int pickedTotalSeconds = 0;

  public void openTimePicker() {
    showTimePicker();

  }
}
