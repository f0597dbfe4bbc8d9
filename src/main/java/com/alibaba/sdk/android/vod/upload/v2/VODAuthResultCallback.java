/*
 * Receives the outcome of an authorization request, either a JSON response or an error code with a
 * message.
 */
package com.alibaba.sdk.android.vod.upload.v2;

import org.json.JSONObject;

public interface VODAuthResultCallback {
    void onSuccess(JSONObject response);

    void onFailure(String errorCode, String errorMessage);
}
