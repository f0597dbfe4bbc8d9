/*
 * Groups the callbacks between the jump fragments and what drives them. JumpListener carries the
 * rope's counts, status and connection, and TimeListener carries the time display and its
 * condition. JumpPresenter declares no methods.
 */
package com.syrevia.loop.task.blejump.jump;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.syrevia.loop.task.blejump.logic.BleJumpData;

/**
 * The jump fragments' parts: the count display, the time display and their presenter.
 */
public interface BleJumpingContract {

    interface JumpListener {
        /**
         * The time and count arrive together with the packet they came from.
         */
        void onJumpCountChanged(int time, int count, BleJumpData.BleRefreshInfo info);

        void onJumpStatus(Integer status);

        void onConnectChanged(boolean isConnect);

        void onRotateProgress(int rotateCount, int time);

        void onReset();
    }

    interface TimeListener {
        void setTimeClickable(boolean isClickable);

        void onAchievedLoaded(AchievedBean bean);

        int getTimeCondition();

        void onTimeReset();

        int refreshTimeCondition();

        void onStateChanged(boolean isRunning);

        void onResumeTimer();

        void onPauseTimer();

        void resetTimeDisplay();

        void onProgressUpdate(int progress, String title, int type);
    }

    /**
     * What drives a jump fragment.
     */
    interface JumpPresenter {
    }
}
