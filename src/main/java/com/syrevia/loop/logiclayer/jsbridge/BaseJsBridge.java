/*
 * Base for the objects a web page calls; it only keeps, for its subclasses, the activity those
 * calls run against.
 */
package com.syrevia.loop.logiclayer.jsbridge;

import android.app.Activity;

/**
 * The object a web page of the app calls through window.android; subclasses add the calls as
 * {@code @JavascriptInterface} methods.
 */
public class BaseJsBridge {
    protected final Activity context;

    public BaseJsBridge(Activity context) {
        this.context = context;
    }
}
