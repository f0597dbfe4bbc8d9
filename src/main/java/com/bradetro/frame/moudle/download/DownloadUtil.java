/*
 * Asks with one HEAD request, so only headers come back and the body is never fetched.
 */
package com.bradetro.frame.moudle.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * What the server says of a file before it is downloaded.
 */
public class DownloadUtil {

    /**
     * The length the server gives for url, or 0 when it gives none or cannot be reached.
     */
    public int getFileLength(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            int length = connection.getContentLength();
            connection.disconnect();
            // getContentLength gives -1 when the header is missing or its value is beyond
            // Integer.MAX_VALUE; Math.max turns that into 0.
            return Math.max(length, 0);
        } catch (IOException e) {
            return 0;
        }
    }
}
