/*
 * Sends the install channel to the server through one shared instance: reportChannel posts it to
 * app/channel under the single key channel and hands the reply to the callback.
 */
package com.bradetro.frame.moudle.httplayer;

import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

/**
 * The channel the app was installed from.
 */
public class ChannelApi extends BaseHttpClient {

    private static final ChannelApi INSTANCE = new ChannelApi();

    public static ChannelApi getInstance() {
        return INSTANCE;
    }

    public void reportChannel(String channel, ResponseCallback<String> callback) {
        post("app/channel", params("channel", channel), callback);
    }
}
