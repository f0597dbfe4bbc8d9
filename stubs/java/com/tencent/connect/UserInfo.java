// Stand-in for the QQ SDK's com.tencent.connect.UserInfo: the signed-in QQ user's profile. Reading
// it goes through QQ, which this phone does not have: it reports, on the main thread, that QQ is not
// installed.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {

    /**
     * Keeps neither argument, unlike the SDK's UserInfo, which queries with this token.
     */
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(Tencent.ERROR_QQ_NOT_INSTALLED, "QQ is not installed"));
            }
        });
    }
}
