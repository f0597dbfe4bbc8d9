package com.bradetro.frame.moudle.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server about a file before downloading it.
 */
public class DownloadUtil {

    /**
     * The file's length as the server reports it, or 0 when it reports none or cannot be reached.
     */
    public int getFileLength(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            return Math.max(0, connection.getContentLength());
        } catch (IOException e) {
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
