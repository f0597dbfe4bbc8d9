/*
 * Shows a schedule's overview list under a header that holds a reminder switch and a reminder
 * time, and saves each reminder change to the server. onCreate reads the schedule id from the
 * intent, builds the header, then requests the overview. The success callback fills acceptWarn,
 * warnTime and the two picker indices, numbers the lessons, and installs the list adapter. Turning
 * the switch, or picking a time while reminders are on, sends the current flag and time through
 * saveRemindSetting. The time picker only opens while acceptWarn is nonzero.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespScheduleOverviewEntity;
import com.bradetro.frame.moudle.httplayer.HttpManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.brinotia.pickerview.popwindow.DoublePickerPopWin;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.TimePickerData;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.List;

public class SchedulePreviewActivity extends BaseActivity {

    private static final String TAG = "SchedulePreviewActivity";

    private ListView listView;
    private TextView remindTimeView;
    private SwitchButton switchButton;

    private String scheduleId;
    /**
     * 1 when reminders are on, 0 when off; it is sent as the string "1" or "0" and gates the time
     * picker.
     */
    private int acceptWarn = 0;
    /**
     * Clock string with seconds, either as loaded from the server or built by the picker with
     * ":00" appended.
     */
    private String warnTime;
    /**
     * Row positions the picker opens on: 20 and 0 until the overview loads or the user picks, and
     * then the loaded or picked positions.
     */
    private int hourIndex = 20;
    private int minuteIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_preview);
        // getStringExtra gives null when the extra is absent, and that null is passed on to both
        // server calls.
        scheduleId = getIntent().getStringExtra("schedule_id");
        initViews();
        // Runs after initViews because the callback writes to switchButton, remindTimeView and
        // listView.
        loadScheduleOverview();
    }

    private void initViews() {
        initToolbar(getString(R.string.schedule_overview));
        listView = (ListView) findViewById(R.id.list_view_schedule_preview);

        // The header is attached here, before the load callback sets the adapter, so it sits above
        // the lesson rows.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_schedule_preview_list, null);
        remindTimeView = (TextView) headView.findViewById(R.id.tv_message_remind_time);
        switchButton = (SwitchButton) headView.findViewById(R.id.switch_message_training_remind);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    acceptWarn = 1;
                } else {
                    acceptWarn = 0;
                }
                // Sends warnTime: the loaded time, or the one last picked; null until the overview
                // has loaded.
                saveRemindSetting(scheduleId, String.valueOf(acceptWarn), warnTime);
            }
        });
        View remindTimeLayout = headView.findViewById(R.id.layout_message_remind_time);
        remindTimeLayout.setOnClickListener(v -> onRemindTimeClick(v));
        listView.addHeaderView(headView);
    }

    /**
     * Reached through the click listener on the reminder time row.
     */
    final void onRemindTimeClick(View v) {
        showTimePicker();
    }

    private void showTimePicker() {
        // While reminders are off, tapping the time row does nothing.
        if (acceptWarn == 0)
            return;
        // Each map supplies its "real" and "show" lists, which are loaded as the values and labels
        // of one picker row.
        HashMap<String, Object> hourValueListMap = TimePickerData.getHourPickerData();
        HashMap<String, Object> minuteValueListMap = TimePickerData.getTimeData();
        try {
            new DoublePickerPopWin.Builder(SchedulePreviewActivity.this, new DoublePickerPopWin.OnPickedListener() {
                @Override
                public void onPickCompleted(int type,
                                            String strHour, int positionHour,
                                            int typeUnit,
                                            String strMinute, int positionMinute) {
                    // Saved so that the next time the picker opens it starts on this choice.
                    hourIndex = positionHour;
                    minuteIndex = positionMinute;
                    remindTimeView.setText(strHour + ":" + strMinute);
                    // For example, hour "08" and minute "30" give "08:30:00", while the header
                    // shows "08:30".
                    String clockTime = strHour + ":" + strMinute + ":00";
                    warnTime = clockTime;
                    // Checked again because the switch can be turned off while the picker is open;
                    // warnTime is still kept for a later save.
                    if (acceptWarn == 1){
                        saveRemindSetting(scheduleId, String.valueOf(acceptWarn), clockTime);
                    }
                }
            })
                    .setTitle(getString(R.string.message_remind_time))
                    .setRowOneUnit(getString(R.string.message_hour_unit))
                    .setRowTwoUnit(getString(R.string.message_minute_unit))
                    .loadRowOneData((List) hourValueListMap.get("real"), (List) hourValueListMap.get("show"))
                    .loadRowTwoData((List) minuteValueListMap.get("real"), (List) minuteValueListMap.get("show"))
                    .setRowOneIndexPosition(hourIndex)
                    .setRowTwoIndexPosition(minuteIndex)
                    .setCanLoop(true)
                    .build()
                    .showPopWin(SchedulePreviewActivity.this);
        } catch (Exception e) {
            // Failures while building or showing the popup are only printed, and no picker
            // appears.
            e.printStackTrace();
        }
    }

    private void loadScheduleOverview() {

        HttpManager.getInstance().getScheduleOverview(this, scheduleId, new ResponseCallback<RespScheduleOverviewEntity>() {
            @Override
            public void onSuccess(RespScheduleOverviewEntity respScheduleOverviewEntity, String s) {

                // Only a value of exactly 1 checks the switch; any other value leaves it
                // unchecked.
                acceptWarn = respScheduleOverviewEntity.getIs_accept_warn();
                warnTime = respScheduleOverviewEntity.getWarn_time();
                if (acceptWarn == 1)
                    switchButton.setChecked(true);
                else switchButton.setChecked(false);
                // Cuts off the last ":" and what follows, so "20:30:00" becomes "20:30".
                String clockTime = warnTime.substring(0,warnTime.lastIndexOf(":"));
                remindTimeView.setText(clockTime);
                // Without a colon in the trimmed time, the picker indices keep their earlier
                // values.
                if (clockTime.contains(":")){
                    String[] _time = clockTime.split(":");
                    hourIndex = TimePickerData.parseTimeIndex(_time[0]);
                    minuteIndex = TimePickerData.parseTimeIndex(_time[1]);

                }

                // number the lessons of all unlocked stages in sequence
                int order = 0;
                // Stops at the first locked stage, so lessons of any later stage are not numbered.
                // For example, two unlocked stages with 3 and 2 lessons followed by a locked stage
                // give orders 1 to 5.
                for (RespScheduleOverviewEntity.StagesBean stagesBean : respScheduleOverviewEntity.getStages()) {
                    if (stagesBean.getIs_locked() != 0) {
                        break;
                    }
                    for (int i = 0; i < stagesBean.getLessons().size(); i++) {
                        order++;
                        RespScheduleOverviewEntity.StagesBean.LessonsBean lesson = stagesBean.getLessons().get(i);
                        lesson.setTotalOrder(order);
                    }
                }

                ScheduleOverviewAdapter adapter = new ScheduleOverviewAdapter(SchedulePreviewActivity.this, respScheduleOverviewEntity, scheduleId);
                listView.setAdapter(adapter);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // The server's message is shown to the user as a toast.
                CustToastUtil.show(s, false);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        });
    }

    /**
     * The result is only logged: the switch and the time shown are not rolled back when the save
     * fails.
     */
    private void saveRemindSetting(String scheduleId, String acceptWarn, String warnTime) {
        HttpManager.getInstance().updateScheduleWarn(scheduleId, acceptWarn, warnTime, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s, String s1) {
                LogDebugUtil.d(TAG, "onLogicResponse, s=" + s + " ;msg=" + s1);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                LogDebugUtil.d(TAG, "onLogicFailure, msg=" + s + " ;t=" + throwable.toString());
            }

            @Override
            public void onError(Throwable throwable) {
                LogDebugUtil.d(TAG, "onHttpFailure, t=" + throwable.toString());
            }
        });

    }
}
