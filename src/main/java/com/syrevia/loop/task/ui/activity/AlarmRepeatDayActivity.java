/*
 * Lets the user set the weekdays an alarm repeats on. The AlarmDayOfWeek loaded from AlarmLogic is
 * edited in place: each of the seven rows toggles its day's value between 0 and 1 and shows or
 * hides that day's icon. Nothing is saved while the screen is open. In onDestroy, if any row was
 * tapped, the edited days are saved and a TrainAlarmEvent is posted on EventBus so subscribers can
 * refresh the alarm.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.AlarmLogic;
import com.syrevia.loop.task.bean.AlarmDayOfWeek;
import com.syrevia.loop.task.event.TrainAlarmEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class AlarmRepeatDayActivity extends BaseActivity implements View.OnClickListener {

    private static final String ALARM_DAY_KEY = "alarm_day";

    /**
     * Loaded once in onCreate, changed only by onClick, and written back in onDestroy.
     */
    private AlarmDayOfWeek repeatDay;

    private ImageView sundayIcon;
    private ImageView mondayIcon;
    private ImageView tuesdayIcon;
    private ImageView wednesdayIcon;
    private ImageView thursdayIcon;
    private ImageView fridayIcon;
    private ImageView saturdayIcon;

    /**
     * Set on every row tap, even if a day is toggled back to where it started, so tapping Monday
     * twice still triggers a save.
     */
    private boolean changed;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_repeat_day);

        // Reset on each creation, so a new instance saves only if its own rows were tapped.
        changed = false;

        repeatDay = AlarmLogic.getRepeatDay(this);
        initViews();
    }

    private void initViews() {
        initToolbar(getString(R.string.message_repeat));
        // Listeners are registered out of weekday order, but each layout id has its own case in
        // onClick, so the order has no effect.
        findViewById(R.id.layout_repeat_sunday).setOnClickListener(this);
        findViewById(R.id.layout_repeat_monday).setOnClickListener(this);
        findViewById(R.id.layout_repeat_tuesday).setOnClickListener(this);
        findViewById(R.id.layout_repeat_thursday).setOnClickListener(this);
        findViewById(R.id.layout_repeat_wednesday).setOnClickListener(this);
        findViewById(R.id.layout_repeat_saturday).setOnClickListener(this);
        findViewById(R.id.layout_repeat_friday).setOnClickListener(this);

        sundayIcon = (ImageView) findViewById(R.id.iv_repeat_sunday);
        mondayIcon = (ImageView) findViewById(R.id.iv_repeat_monday);
        tuesdayIcon = (ImageView) findViewById(R.id.iv_repeat_tuesday);
        wednesdayIcon = (ImageView) findViewById(R.id.iv_repeat_wednesday);
        thursdayIcon = (ImageView) findViewById(R.id.iv_repeat_thursday);
        fridayIcon = (ImageView) findViewById(R.id.iv_repeat_friday);
        saturdayIcon = (ImageView) findViewById(R.id.iv_repeat_saturday);
        // Brings the icons in line with the loaded values before any tap.
        updateDayIcons();
    }

    private void updateDayIcons() {
        // The same rule holds for every day: value 0 shows the icon, and any other value hides it.
        if (repeatDay.getSunday() == 0) {
            sundayIcon.setVisibility(View.VISIBLE);
        } else {
            sundayIcon.setVisibility(View.INVISIBLE);
        }

        if (repeatDay.getMonday() == 0) {
            mondayIcon.setVisibility(View.VISIBLE);
        } else {
            mondayIcon.setVisibility(View.INVISIBLE);
        }

        if (repeatDay.getTuesday() == 0) {
            tuesdayIcon.setVisibility(View.VISIBLE);
        } else{
            tuesdayIcon.setVisibility(View.INVISIBLE);
        }

        if (repeatDay.getWednesday() == 0) {
            wednesdayIcon.setVisibility(View.VISIBLE);
        } else {
            wednesdayIcon.setVisibility(View.INVISIBLE);
        }

        if (repeatDay.getThursday() == 0) {
            thursdayIcon.setVisibility(View.VISIBLE);
        } else {
            thursdayIcon.setVisibility(View.INVISIBLE);
        }

        if (repeatDay.getFriday() == 0) {
            fridayIcon.setVisibility(View.VISIBLE);
        } else {
            fridayIcon.setVisibility(View.INVISIBLE);
        }

        if (repeatDay.getSaturday() == 0) {
            saturdayIcon.setVisibility(View.VISIBLE);
        } else {
            saturdayIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Marked before the switch, so any tap on a registered row counts as a change.
        changed = true;

        switch (v.getId()) {
            case R.id.layout_repeat_sunday:
                // A value of 0 becomes 1 and hides the icon; any other value becomes 0 and shows
                // it. For example, a stored 1 becomes 0 and the icon reappears, which matches the
                // rule in updateDayIcons.
                if (repeatDay.getSunday() == 0) {
                    repeatDay.setSunday(1);
                    sundayIcon.setVisibility(View.INVISIBLE);
                } else {
                    repeatDay.setSunday(0);
                    sundayIcon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_repeat_monday:
                if (repeatDay.getMonday() == 0) {
                    repeatDay.setMonday(1);
                    mondayIcon.setVisibility(View.INVISIBLE);
                } else {
                    repeatDay.setMonday(0);
                    mondayIcon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_repeat_tuesday:
                if (repeatDay.getTuesday() == 0) {
                    repeatDay.setTuesday(1);
                    tuesdayIcon.setVisibility(View.INVISIBLE);
                } else {
                    repeatDay.setTuesday(0);
                    tuesdayIcon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_repeat_wednesday:
                if (repeatDay.getWednesday() == 0) {
                    repeatDay.setWednesday(1);
                    wednesdayIcon.setVisibility(View.INVISIBLE);
                } else {
                    repeatDay.setWednesday(0);
                    wednesdayIcon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_repeat_thursday:
                if (repeatDay.getThursday() == 0) {
                    repeatDay.setThursday(1);
                    thursdayIcon.setVisibility(View.INVISIBLE);
                } else {
                    repeatDay.setThursday(0);
                    thursdayIcon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_repeat_friday:
                if (repeatDay.getFriday() == 0) {
                    repeatDay.setFriday(1);
                    fridayIcon.setVisibility(View.INVISIBLE);
                } else {
                    repeatDay.setFriday(0);
                    fridayIcon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_repeat_saturday:
                if (repeatDay.getSaturday() == 0) {
                    repeatDay.setSaturday(1);
                    saturdayIcon.setVisibility(View.INVISIBLE);
                } else {
                    repeatDay.setSaturday(0);
                    saturdayIcon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving here writes the edits when the activity is destroyed, whichever way the user
        // leaves the screen.
        if (changed) {
            // 保存闹钟信息
            AlarmLogic.saveRepeatDay(this, repeatDay);
            // 发送一个刷新闹钟的Event
            EventBus.getDefault().post(new TrainAlarmEvent());
        }
        LogDebugUtil.i(TAG, "onDestroy()");
    }
}
