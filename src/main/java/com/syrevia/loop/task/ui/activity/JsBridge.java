/*
 * Methods page scripts can call on the object registered as "android" by H5NormalActivity. These
 * calls arrive on a WebView background thread. Calls that touch views are posted to the UI thread,
 * either as small Runnable classes that reach the activity through this bridge or as a lambda.
 * toChallenge and goToAlipay call ActivityNavigator directly on the calling thread.
 */
package com.syrevia.loop.task.ui.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.jsbridge.BaseJsBridge;

class JsBridge extends BaseJsBridge {
    /**
     * The host activity; the Runnable helpers read it through this field.
     */
    final H5NormalActivity activity;

    JsBridge(H5NormalActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @JavascriptInterface
    public void backToPreController() {
        activity.runOnUiThread(new JsBridgeBackToPre(this));
    }

    @JavascriptInterface
    public void backPressed() {
        activity.runOnUiThread(new JsBridgeBackPressed(this));
    }

    @JavascriptInterface
    public void windowReload() {
        activity.runOnUiThread(new JsBridgeWindowReload(this));
    }

    @JavascriptInterface
    public void toChallenge() {
        ActivityNavigator.toChallenge(activity);
    }

    @JavascriptInterface
    public void goToAlipay(String userNum) {
        ActivityNavigator.toAlipay(activity);

    }
    @JavascriptInterface
    public void backFinish() {
        activity.runOnUiThread(() -> finishHost());
    }

    final void finishHost() {
        activity.finish();
    }
}
