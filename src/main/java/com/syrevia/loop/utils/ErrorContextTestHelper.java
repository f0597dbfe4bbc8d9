/*
 * Lazily creates one shared instance that holds a Context. The Context from the first call is
 * kept, and any passed later is ignored.
 */
package com.syrevia.loop.utils;

import android.content.Context;
import android.widget.Button;

@Deprecated
public class ErrorContextTestHelper {
    private static ErrorContextTestHelper ourInstance = null;
    private Button mTextView;
    private Context mCtx;

    public static ErrorContextTestHelper getInstance(Context mCtx) {
        if (ourInstance == null) {
            ourInstance = new ErrorContextTestHelper(mCtx);
        }
        return ourInstance;
    }

    private ErrorContextTestHelper() {
    }

    private ErrorContextTestHelper(Context ctx) {
        mCtx = ctx;
    }
}
