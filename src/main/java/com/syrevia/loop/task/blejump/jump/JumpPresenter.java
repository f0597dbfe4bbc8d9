/*
 * Connects one jump screen to a JumpController that talks to the rope. The screen's calls
 * (prepareStart, startJump, pause, continueJump, complete, giveUp) are passed to the controller.
 * The controller's JumpListener callbacks come back here and update the view. The end rule is the
 * detector's when one is given; otherwise the session ends at the target time (from timesFragment
 * or display) or at the display's target turns. Calories, pauses and reconnects are per-session
 * state cleared by prepareStart, and startJump stamps startTime. When the session finishes, a
 * ReqRopeRecord is built and sent to the result screen chosen by the view's and the activity's
 * type.
 */
package com.syrevia.loop.task.blejump.jump;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.utils.ContentUtil;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.task.blejump.jump.competition.JpCptCountActivity;
import com.syrevia.loop.task.blejump.jump.competition.JpCptTimeActivity;
import com.syrevia.loop.task.blejump.jump.competition.JumpUiContract;
import com.syrevia.loop.task.blejump.jump.config.JpTypeConfig;
import com.syrevia.loop.task.blejump.jump.detect.JumpDetectContract;
import com.syrevia.loop.task.blejump.jump.listener.JumpListener;
import com.syrevia.loop.task.blejump.jump.unarmed.JpTimeActivity;
import com.syrevia.loop.task.blejump.jump.unarmed.JpTimeFreeActivity;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.blejump.logic.CalorieCalculator;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.SrcPoint;
import com.syrevia.loop.task.blejump.logic.FirmwareHelper;

/**
 * The session of a jump screen that draws through JumpUiContract: the start (the rope is asked to
 * get ready and the screen counts down), the rope's turns with their calories, pause and
 * continue, the end at the target time (the display's, the time fragment's or the test step's) or
 * on completion with the session's record, and giving up. The rope is a JumpController's.
 */
public class JumpPresenter implements JumpListener, JumpUiContract.BleJumpCallbacks {
    /**
     * The number of reconnects one session may use; getLeftTimes counts down from it.
     */
    private static final int RECONNECT_BUDGET = 3;

    /**
     * The grade a result screen raises a record of grade 1 to, when it is 2.
     */
    public static int gradeValue;

    /**
     * The reconnects a session has used and has left.
     */
    public final RetryInfo retryInfo = new RetryInfo();

    private final Activity activity;
    private final JumpUiContract.BleJumpCallback view;
    private final JumpDisplayController display;
    private final BleJumpTimesFragment timesFragment;
    private final JumpDetectContract.Controller detector;
    private final JumpController controller;
    private final CalorieCalculator calorieCalculator = new CalorieCalculator();
    /**
     * A running total for the session: each packet adds its share, and prepareStart sets it back
     * to 0.
     */
    private int calorie;
    private int pauseCount;
    private boolean bleOpen;
    /**
     * Epoch seconds, the same unit as the record's end_time.
     */
    private long startTime;

    public JumpPresenter(Activity activity, JumpUiContract.BleJumpCallback view, JumpDisplayController display) {
        // Only the display is given, so getTarget reads it and display must not be null.
        this(activity, view, display, null, null, null);
    }

    public JumpPresenter(Activity activity, JumpUiContract.BleJumpCallback view, BleJumpTimesFragment timesFragment) {
        // The display is null here, so the session has no target turns and its target time comes
        // from the fragment.
        this(activity, view, null, timesFragment, null, null);
    }

    /**
     * A step of the jump test, ended by its detector; its config says whether the rope reconnects
     * by itself.
     */
    public JumpPresenter(Activity activity, JumpDetectContract.DetectView view, JumpDisplayController display,
                         JumpDetectContract.Controller detector, JpTypeConfig config) {
        this(activity, view, display, null, detector, config);
    }

    private JumpPresenter(Activity activity, JumpUiContract.BleJumpCallback view, JumpDisplayController display,
                          BleJumpTimesFragment timesFragment, JumpDetectContract.Controller detector, JpTypeConfig config) {
        this.activity = activity;
        this.view = view;
        this.display = display;
        this.timesFragment = timesFragment;
        this.detector = detector;
        // The controller gets this presenter as its listener, so callbacks can arrive as soon as
        // it is constructed.
        controller = new JumpController(activity, this);
        if (config != null) {
            // Without a config, the controller keeps its own default scan setting.
            controller.setScanEnabled(config.isAutoConnect);
        }
    }

    public void onResume() {
        controller.onResume();
    }

    public void onPause() {
        controller.onPause();
    }

    public void onDestroy() {
        controller.release();
    }

    public void checkConnection() {
        controller.checkConnection();
    }

    public boolean isConnected() {
        return controller.isConnected();
    }

    /**
     * Whether the phone's Bluetooth is on.
     */
    public boolean isBleOpen() {
        return bleOpen;
    }

    public boolean isReady() {
        return controller.isReady();
    }

    /**
     * The start was pressed: a new record, the rope asked to get ready, the screen's countdown.
     */
    public void prepareStart() {
        calorie = 0;
        pauseCount = 0;
        // Clearing the count restores the full budget of 3 for the new session.
        retryInfo.reconnectTimes = 0;
        controller.requestReady();
        view.uiReady();
    }

    public void startJump() {
        startTime = System.currentTimeMillis() / 1000;
        controller.start();
    }

    public void pause() {
        // Counts only pause() calls, not pauses caused by a lost connection.
        pauseCount++;
        controller.pause();
        view.uiPause();
    }

    /**
     * Before the resume countdown: the rope is looked for again.
     */
    public void prepareContinue() {
        controller.checkConnection();
    }

    public void continueJump() {
        controller.resume();
        view.uiContinue();
    }

    /**
     * Ends the session with its record.
     */
    public void complete() {
        controller.finish();
    }

    public void giveUp() {
        controller.reset();
        view.uiGiveUp();
    }

    @Override
    public void stopJump() {
        controller.reset();
    }

    @Override
    public void onConnectBreak() {
        // Each break uses one reconnect; getLeftTimes never goes below 0.
        retryInfo.reconnectTimes++;
    }

    public boolean isJumping() {
        return controller.isJumping();
    }

    public int getJumpCount() {
        return controller.getJumpCount();
    }

    public int getDuration() {
        return controller.getDuration();
    }

    public int getPauseCount() {
        return pauseCount;
    }

    /**
     * The seconds the session ends at; 0 or less for none.
     */
    private int getTarget() {
        // The fragment wins when present; a display that counts up gives -1, which every caller
        // treats as no target.
        return timesFragment != null ? timesFragment.getTimeCondition() : display.getTarget();
    }

    @Override
    public void onJumpData(int time, int count, BleJumpData.BleRefreshInfo info) {
        // The calculator's value for this packet's count and time is added to the total, and the
        // total is shown divided by 1000.
        calorie += calorieCalculator.calculate(activity, count, time);
        int target = getTarget();
        // With a target, the seconds left are shown: target 60 and time 45 give 15, and time 70
        // gives 0. Without a target, the elapsed time is shown.
        view.uiBleRefresh(count, target > 0 ? Math.max(0, target - time) : time, info,
                DurationFormatter.format(calorie / 1000.0));
        int turns = display != null ? display.getTargetCount() : 0;
        // A detector replaces both rules. Otherwise, with no target time and 100 target turns, the
        // session ends when count reaches 100.
        boolean over = detector != null ? detector.isOver(time, count)
                : target > 0 && time >= target || turns > 0 && count >= turns;
        if (over) {
            // complete only asks the controller to finish; the record is built later, in
            // onJumpFinished.
            complete();
        }
    }

    @Override
    public void onStateChanged(Integer state) {
        // The tip shows only while the state is STATE_CONNECTING; every state is also passed on
        // unchanged.
        view.showBleConnecting(state != null && state == BluetoothProfile.STATE_CONNECTING);
        view.uiBleRefreshState(state);
    }

    @Override
    public void onJumpFinished(int time, int count) {
        // The data line is built from the session's final time and count.
        DataLineEntity line = controller.buildDataLine(new SrcPoint(time, time, count, 0));
        ReqRopeRecord record = new ReqRopeRecord(activity, FirmwareHelper.getFirmware());
        record.setBle_exception_count(controller.bleExceptionCount);
        record.setCalorie(calorie);
        record.setTurn_count(count);
        record.setFinished_duration(time);
        record.setStart_time(startTime);
        record.setEnd_time(System.currentTimeMillis() / 1000);
        // "1" marks a session with a target time and "2" one without; a competition branch below
        // overwrites this.
        record.setType(getTarget() > 0 ? "1" : "2");
        // turns per minute, as the timed challenge computes them
        int average = time == 0 ? 0 : DurationFormatter.round(count * 60 * 1.0f / time);
        // For example, 120 turns in 90 seconds give 7200 / 90 = 80; a time of 0 gives 0 instead of
        // dividing by zero.
        line.setAverageV(average);
        record.setAvg_speed(average);
        // The continue list is copied only when ContentUtil finds it valid; otherwise the record
        // keeps its default.
        if (ContentUtil.isValid(line.continue_list)) {
            record.setContinue_list(line.getContinue_list());
        }
        if (view instanceof JumpDetectContract.DetectView) {
            ((JumpDetectContract.DetectView) view).uiJpNext(record, line);
        } else if (activity instanceof JpCptCountActivity || activity instanceof JpCptTimeActivity) {
            // A competition's attempt: its id and attempts come with the competition's jump screen; this
            // attempt is no longer left.
            record.setType(activity instanceof JpCptTimeActivity ? "8" : "9");
            record.setCompetition_id(activity.getIntent().getStringExtra("competition_id"));
            // If the remain extra is missing, it reads as 0 and stays 0 after the decrement.
            ActivityNavigator.openCompetitionResult(activity, record, line,
                    Math.max(0, activity.getIntent().getIntExtra("params_remain", 0) - 1), activity.getIntent().getIntExtra("params_total", 0));
        } else if (activity instanceof JpTimeActivity || activity instanceof JpTimeFreeActivity) {
            ActivityNavigator.openUnarmedResult(activity, record, line);
        } else if (activity instanceof JumpScheduleActivity) {
            ActivityNavigator.openScheduleResult(activity, record, line);
        } else {
            // Other screens pass null as the third argument.
            ActivityNavigator.openResultWithLine(activity, record, null, line);
        }
        // uiEnd runs after navigation on every branch, including the test-step branch.
        view.uiEnd();
    }

    @Override
    public void onConnectChanged(boolean connected) {
        // bleOpen follows this flag, and isBleOpen returns it.
        bleOpen = connected;
        if (!connected) {
            // Only a disconnect is pushed from here; other states arrive through onStateChanged.
            view.uiBleRefreshState(BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    @Override
    public void onConnected() {
        view.reConnectSuccess();
    }

    public static class RetryInfo {
        /**
         * Package-private, so only this file's presenter writes it.
         */
        int reconnectTimes;

        public int getReconnectTimes() {
            return reconnectTimes;
        }

        public int getLeftTimes() {
            // Four breaks give max(0, 3 - 4) = 0.
            return Math.max(0, RECONNECT_BUDGET - reconnectTimes);
        }
    }
}
