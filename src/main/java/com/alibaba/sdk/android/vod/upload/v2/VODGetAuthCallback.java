/*
 * Obtains authorization for the given context and reports the result to the supplied callback.
 */
package com.alibaba.sdk.android.vod.upload.v2;

public interface VODGetAuthCallback {
    void getAuth(VODAuthContext context, VODAuthResultCallback callback);
}
