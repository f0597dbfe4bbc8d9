package com.syrevia.loop.global;

import android.text.TextUtils;

import com.syrevia.loop.R;

/**
 * Full addresses of pictures: the server gives paths relative to its picture host.
 */
public class ImageUrlUtil {

    /**
     * A relative path gets the picture host in front; full URLs and local files stay as they are.
     */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:") || url.startsWith("/")) {
            return url;
        }
        String host = JumpApplication.getInstance().getString(R.string.image_host);
        return host.endsWith("/") ? host + url : host + "/" + url;
    }
}
