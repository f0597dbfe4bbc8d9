/*
 * Posts the message endpoints under message/ through one shared instance. Every reply goes to an
 * ActivityBoundCallback, so failures reach the screen's error listener. Unlike the other clients
 * here, the callback is the first argument.
 */
package com.bradetro.frame.moudle.httplayer;

import com.bradetro.frame.moudle.bean.RespMessage;
import com.bradetro.frame.moudle.bean.RespRedPointMessage;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;

import java.util.List;

/**
 * Messages and their red points.
 */
public class RedPointHttpApi extends BaseHttpClient {

    private static final RedPointHttpApi INSTANCE = new RedPointHttpApi();

    public static RedPointHttpApi getInstance() {
        return INSTANCE;
    }

    public void getMessages(ActivityBoundCallback<List<RespMessage>> callback, int page, int size) {
        // page and size pass through unchanged, with no bounds check.
        post("message/list", params("page", page, "size", size), callback);
    }

    public void markRead(ActivityBoundCallback<String> callback, String messageId) {
        // One message_id per call, so marking several messages read means one request for each.
        // deleteMessage below has the same form.
        post("message/read", params("message_id", messageId), callback);
    }

    public void deleteMessage(ActivityBoundCallback<String> callback, String messageId) {
        post("message/delete", params("message_id", messageId), callback);
    }

    /** What is new, per kind, for the red points. */
    public void requestRedPointMessages(ActivityBoundCallback<List<RespRedPointMessage>> callback) {
        post("message/red_points", params(), callback);
    }
}
