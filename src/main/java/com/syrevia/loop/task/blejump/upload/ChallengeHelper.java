/*
 * Drives a challenge's result dialogs through a PopResultListener. The constructor queues the
 * completed or failed dialog on the main thread, and the screen then calls onResultDialogDismissed
 * and showHonor in turn. release drops the queued dialog if it has not run yet.
 */
package com.syrevia.loop.task.blejump.upload;

import android.os.Handler;
import android.os.Looper;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.syrevia.loop.task.blejump.jump.challenge.ChallengeJudge;

/**
 * The order of a challenge result's dialogs: completed or failed as the session judged it, once the
 * screen is up; the upload when that dialog is gone; the achievements the upload earned.
 */
public class ChallengeHelper {
    private final PopupContract.PopResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ChallengeHelper(AchievedBean challenge, final PopupContract.PopResultListener listener, final ReqRopeRecord record) {
        this.listener = listener;
        // Posting rather than calling directly lets the constructor return, and the caller's
        // current main-thread work finish, before the dialog is requested.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (record.getIs_achieved() == ChallengeJudge.ACHIEVED) {
                    listener.popChallengeSuccess();
                } else {
                    listener.popFail();
                }
            }
        });
    }

    public void onResultDialogDismissed() {
        listener.popHttp();
    }

    public void showHonor() {
        listener.popHonor();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
