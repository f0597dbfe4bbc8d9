/*
 * Starts and stops the update download through DLService, keeping a static flag so that only one
 * download runs at a time across every instance. Callers call start to make the target folder,
 * then download. cancel or resetDownload clears the flag, and the no-argument instance lets code
 * that has no activity still clear it.
 */
package com.syrevia.loop.logiclayer.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

/**
 * Downloads a new version of the app through DLService, one download at a time.
 */
public class ApkDownloader {
    /**
     * True from a download's start until it is cancelled or DLService resets it.
     */
    private static boolean downloading;
    private Activity activity;
    private String downloadPath;

    /**
     * For resetting only.
     */
    public ApkDownloader() {
    }

    public ApkDownloader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes the folder the APK goes into.
     */
    public void start() {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        // download sends this path to the service, so start must run before download or the
        // service gets a null path.
        downloadPath = folder.getAbsolutePath();
    }

    /**
     * Starts downloading url, unless a download is already under way.
     */
    public void download(String url) {
        // The flag is static, so a second instance also sees a running download and returns
        // without starting another.
        if (downloading) {
            return;
        }
        downloading = true;
        Intent intent = new Intent(activity, DLService.class);
        intent.putExtra("url", url);
        intent.putExtra("path", downloadPath);
        activity.startService(intent);
    }

    /**
     * Stops the download under way.
     */
    public void cancel() {
        if (downloading) {
            activity.stopService(new Intent(activity, DLService.class));
        }
        // The flag is cleared even when nothing ran, so a stale flag never blocks the next
        // download.
        resetDownload();
    }

    public void resetDownload() {
        downloading = false;
    }
}
