/*
 * Asks app/version for the newest version through one shared instance, with no parameters, and
 * hands the parsed RespUpdateEntity to the callback.
 */
package com.bradetro.frame.moudle.httplayer;

import com.bradetro.frame.moudle.bean.RespUpdateEntity;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

/**
 * The newest app version.
 */
public class VersionApi extends BaseHttpClient {

    private static final VersionApi INSTANCE = new VersionApi();

    public static VersionApi getInstance() {
        return INSTANCE;
    }

    public void checkVersion(ResponseCallback<RespUpdateEntity> callback) {
        post("app/version", params(), callback);
    }
}
