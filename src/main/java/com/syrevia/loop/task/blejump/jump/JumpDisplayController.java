/*
 * Holds a jump screen's JumpShowView and the targets a session is measured against. The setters
 * write straight to the view's widgets. updateViews derives the unit label from uiType, which is
 * why setUiType and reset both end with it. The target seconds start as JumpMusicSetter's saved
 * jump time and are reported as -1 while the display counts up. JumpPresenter reads getTarget and
 * getTargetCount on every packet to decide when a session ends.
 */
package com.syrevia.loop.task.blejump.jump;

import android.app.Activity;

import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.JumpShowView;

/**
 * What a jump screen shows on its JumpShowView: the turns as the big figure, the time and a tip
 * beside it, and the rounds above it. A display that counts down has a target time (the timed
 * session's setting unless set), which a session needs before it starts; one that counts up has
 * none, and may have target turns (a count competition's).
 */
public class JumpDisplayController {
    private final Activity activity;
    private final JumpShowView view;
    private boolean countDown;
    private int target;
    private int targetCount;
    private int uiType;

    public JumpDisplayController(Activity activity, JumpShowView view, boolean countDown) {
        this.activity = activity;
        this.view = view;
        this.countDown = countDown;
        // Seeding the target here means a countdown display has a target before setTarget is ever
        // called.
        target = JumpMusicSetter.getJumpTime();
    }

    public void setCountingUp(boolean countingUp) {
        countDown = !countingUp;
    }

    public void setTarget(int seconds) {
        target = seconds;
    }

    /**
     * The seconds a session ends at, 0 while not set, -1 when the display counts up.
     */
    public int getTarget() {
        // The stored target is kept while counting up, so setCountingUp(false) brings the same
        // value back.
        return countDown ? target : -1;
    }

    public void setTargetCount(int turns) {
        targetCount = turns;
    }

    /**
     * The turns a session ends at, 0 for none.
     */
    public int getTargetCount() {
        return targetCount;
    }

    public void showTargetHint() {
        CustToastUtil.showE(R.string.ble_diaglog_times_null);
    }

    /**
     * 0 shows the turns' unit under the big figure, another type the seconds'.
     */
    public void setUiType(int type) {
        uiType = type;
        updateViews();
    }

    public void updateViews() {
        // uiType starts at 0, so a new controller shows the turns' unit until setUiType picks
        // another.
        view.tvJpShowUnit.setText(uiType == 0 ? R.string.ble_count : R.string.unit_sec);
    }

    public void reset() {
        view.setShow("0");
        setTimeText("0");
        setTip("");
        updateViews();
    }

    public void setJumpCount(int count) {
        setCountText(String.valueOf(count));
    }

    /**
     * The big figure as text, such as "N" without the rope.
     */
    public void setCountText(String text) {
        view.setShow(text);
    }

    public void setTimeText(String text) {
        view.ntvJpLeft.setText(text);
    }

    public void setTip(String tip) {
        view.ntvJpRight.setText(tip);
    }

    public void setCurrentNum(int current, int total) {
        view.setGameNum(current, total);
    }

    /**
     * Locked, the rounds' total cannot be tapped.
     */
    public void setLocked(boolean locked) {
        view.ntvTotalTimes.setClickable(!locked);
    }

    /**
     * Before a session: "N" without the rope, "0" with it (state 2).
     */
    public void setBleState(Integer state) {
        // The null check comes first because the Integer is unboxed for the comparison; null, like
        // any state other than 2, shows "N".
        view.setShow(state != null && state == 2 ? "0" : "N");
    }

    public void showConnecting(boolean connecting) {
        // Not connecting clears the tip, which also removes any other tip set through setTip.
        setTip(connecting ? activity.getString(R.string.ble_connecting) : "");
    }
}
