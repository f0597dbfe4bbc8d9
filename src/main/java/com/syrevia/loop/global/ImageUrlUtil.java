/*
 * Turns the image paths the server gives into loadable addresses: null or empty gives an empty
 * string, and relative paths get base_url in front with exactly one slash.
 */
package com.syrevia.loop.global;

import android.text.TextUtils;

import com.syrevia.loop.R;

/**
 * Full addresses of pictures: the server gives paths relative to itself (base_url).
 */
public class ImageUrlUtil {

    /**
     * A relative path gets the server address in front; full URLs and local files stay as they are.
     */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:") || url.startsWith("/")) {
            return url;
        }
        String host = JumpApplication.getInstance().getString(R.string.base_url);
        // With base_url x/ or x, the path a/b.png gives x/a/b.png either way.
        return host.endsWith("/") ? host + url : host + "/" + url;
    }
}
