/*
 * Shows failures to the user as error toasts through CustToastUtil. getErrorMessage maps thrown
 * errors to a network or a general message. Server refusals show the server's own text and fall
 * back to the general message when that text is empty.
 */
package com.syrevia.loop.logiclayer;

import android.text.TextUtils;

import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.utils.CustToastUtil;

import java.io.IOException;

/**
 * Tells the user that something failed: a request that did not get through, a request the
 * server refused (with its message), or a missing piece of data.
 */
public class ErrorReporter {

    /**
     * A request that failed on its way (no network, timeout) or in the app.
     */
    public static void report(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
        // A null e still shows a toast: null is not an IOException, so the general message is
        // used.
        CustToastUtil.showE(getErrorMessage(e));
    }

    /**
     * A request the server answered with an error code; its message is shown.
     */
    public static void report(int code, String msg, Throwable e) {
        report(msg);
    }

    /**
     * Shows the message, or the general one when there is none.
     */
    public static void report(String msg) {
        CustToastUtil.showE(TextUtils.isEmpty(msg) ? JumpApplication.getInstance().getString(R.string.tip_e_business) : msg);
    }

    /**
     * A challenge screen opened without its challenge.
     */
    public static void reportMissingChallenge() {
        CustToastUtil.showE(R.string.tip_e_no_challenge);
    }

    /**
     * The text for a failure: the network one for I/O errors, else the general one.
     */
    public static String getErrorMessage(Throwable e) {
        // Timeouts and unknown hosts are IOException subclasses and get the network text. Anything
        // else, including a RuntimeException, gets the general text.
        return JumpApplication.getInstance().getString(e instanceof IOException ? R.string.tip_e_net : R.string.tip_e_business);
    }
}
