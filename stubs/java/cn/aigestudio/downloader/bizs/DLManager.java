// Stand-in for the aigestudio downloader's cn.aigestudio.downloader.bizs.DLManager: downloads a URL
// to a file over HTTP (HttpURLConnection) on a thread of its own, one download per URL, telling its
// listener each step on the main thread. What it knows of each URL's download (DLInfo) lasts while
// the app runs.
package cn.aigestudio.downloader.bizs;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.aigestudio.downloader.interfaces.SimpleDListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DLManager {
    private static final String TAG = "DLManager";
    private static DLManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DLInfo> infos = new ConcurrentHashMap<>();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private volatile boolean debug;

    private DLManager() {
    }

    /** The context is not needed: downloads are kept in memory. */
    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager();
        }
        return instance;
    }

    public void setDebugEnable(boolean enable) {
        debug = enable;
    }

    /** What is known of url's download, or null when none was started. */
    public DLInfo getDLInfo(String url) {
        return infos.get(url);
    }

    /**
     * Downloads url into dirPath/fileName (fileName null: the last part of the URL's path), with
     * the extra request headers given (may be null). A download of url already under way is left
     * to go on.
     */
    public void dlStart(String url, String dirPath, String fileName, Map<String, String> headers, SimpleDListener listener) {
        if (tasks.containsKey(url)) {
            return;
        }
        DLInfo info = new DLInfo();
        info.dirPath = dirPath;
        info.fileName = fileName != null ? fileName : Uri.parse(url).getLastPathSegment();
        infos.put(url, info);
        Task task = new Task(url, info, headers, listener);
        tasks.put(url, task);
        new Thread(task, TAG).start();
    }

    /** Stops url's download; its listener hears onStop. */
    public void dlStop(String url) {
        Task task = tasks.get(url);
        if (task != null) {
            task.stopped = true;
        }
    }

    /** Stops every download without telling their listeners, deletes their files and forgets them all. */
    public void dlAllCancel() {
        for (Task task : new ArrayList<>(tasks.values())) {
            task.cancelled = true;
        }
        infos.clear();
    }

    private final class Task implements Runnable {
        final String url;
        final DLInfo info;
        final Map<String, String> headers;
        final SimpleDListener listener;
        volatile boolean stopped;
        volatile boolean cancelled;

        Task(String url, DLInfo info, Map<String, String> headers, SimpleDListener listener) {
            this.url = url;
            this.info = info;
            this.headers = headers;
            this.listener = listener;
        }

        @Override
        public void run() {
            File file = new File(info.dirPath, info.fileName);
            try {
                post(new Runnable() { public void run() { listener.onPrepare(); } });
                // A single connection with no Range header, so a dlStart after dlStop writes the
                // file again from byte 0, whereas the library resumes the part already downloaded
                // and splits a download over several threads.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                final int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    final String message = connection.getResponseMessage();
                    connection.disconnect();
                    finish(new Runnable() { public void run() { listener.onError(status, message); } });
                    return;
                }
                info.totalBytes = connection.getContentLength();
                info.currentBytes = 0;
                final String realUrl = connection.getURL().toString();
                post(new Runnable() { public void run() { listener.onStart(info.fileName, realUrl, info.totalBytes); } });
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[64 * 1024];
                    for (int n; !stopped && !cancelled && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        info.currentBytes += n;
                        final int progress = info.currentBytes;
                        if (debug) {
                            Log.d(TAG, url + ": " + progress + " of " + info.totalBytes);
                        }
                        post(new Runnable() { public void run() { listener.onProgress(progress); } });
                    }
                } finally {
                    connection.disconnect();
                }
                if (cancelled) {
                    file.delete();
                    tasks.remove(url);
                } else if (stopped) {
                    final int progress = info.currentBytes;
                    finish(new Runnable() { public void run() { listener.onStop(progress); } });
                } else {
                    info.totalBytes = (int) file.length();
                    info.currentBytes = 0;
                    final File done = file;
                    finish(new Runnable() { public void run() { listener.onFinish(done); } });
                }
            } catch (final IOException e) {
                finish(new Runnable() { public void run() { listener.onError(-1, e.toString()); } });
            }
        }

        /** The task ends: it leaves the running ones, then its listener hears the last step. */
        private void finish(Runnable last) {
            tasks.remove(url);
            if (!cancelled) {
                post(last);
            }
        }

        private void post(final Runnable step) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        step.run();
                    }
                }
            });
        }
    }
}
