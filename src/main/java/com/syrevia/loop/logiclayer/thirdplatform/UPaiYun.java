/*
 * Sends a picture to the storage through the upload library's single UploadEngine, passing the
 * application object as the context. The reply goes to the caller's listener, which reads the
 * "url" path out of it.
 */
package com.syrevia.loop.logiclayer.thirdplatform;

import com.syrevia.loop.global.JumpApplication;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.Map;

/**
 * Uploads pictures (avatars, feedback pictures) to the UPYun storage. Its reply is a JSON object
 * whose "url" is the picture's path on the storage.
 */
public class UPaiYun {

    /**
     * Put before a reply's url. The storage is the app's backend itself, whose address
     * ImageUrlUtil puts before the relative path, so nothing goes before it here.
     */
    public static final String DOMAIN_NAME = "";

    /**
     * Posts the file as a form; params (may be null) go with it. The listener hears on the main
     * thread.
     */
    public static void simpleFormUpload(File file, Map<String, Object> params, UpCompleteListener listener) {
        UploadEngine.getInstance().formUpload(JumpApplication.getInstance(), file, params, listener);
    }
}
