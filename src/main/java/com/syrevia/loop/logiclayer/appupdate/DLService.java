/*
 * Downloads an APK in a started service and hands it to the system installer once it is complete.
 * onStartCommand reads the url and path extras and first checks the downloader's stored record. If
 * the file is already complete on disk it goes straight to install; otherwise it starts a download
 * whose listener drives a progress notification, installs on finish, and stops the service on stop
 * or error. The url is kept in a field so onDestroy can stop that download, and every notification
 * call shares NOTIFICATION_ID.
 */
package com.syrevia.loop.logiclayer.appupdate;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.aigestudio.downloader.bizs.DLInfo;
import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.SimpleDListener;

import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;

import java.io.File;
import java.io.IOException;

public class DLService extends Service {
    String downloadUrl = "";
    private String TAG = "DLService";
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * A one-element array so the anonymous listener can write the file length in onStart and read
     * it in onProgress; it holds 0 until onStart runs.
     */
    final int[] totalSize = new int[1];
    public static final int NOTIFICATION_ID = 17770;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        if (ContentUtil.isValid(downloadUrl)) {
            DLManager.getInstance(this).dlStop(downloadUrl);
        }



        if (notificationManager != null)
            notificationManager.cancel(NOTIFICATION_ID);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_FLAG_REDELIVERY is passed to super in place of the incoming flags, and the
        // returned start mode i is what every path of this method returns.
        int i = super.onStartCommand(intent, Service.START_FLAG_REDELIVERY, startId);
        if (intent != null) {
            downloadUrl = intent.getStringExtra("url");
            // With no url there is nothing to fetch, so the command ends before the notification
            // builder is configured.
            if (TextUtils.isEmpty(downloadUrl)) {
                return i;
            }
            String downloadPath = intent.getStringExtra("path");


            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setTicker(getString(R.string.download));
            // The bar is indeterminate until onProgress supplies real byte counts.
            notificationBuilder.setProgress(100, 0, true);


            //开始下载
            // 断点续传
            DLInfo info = DLManager.getInstance(this).getDLInfo(downloadUrl);
            // A stored record with currentBytes 0 whose file on disk has exactly totalBytes bytes
            // counts as already downloaded and is installed without a new download. For example,
            // totalBytes 5,000,000 with a 5,000,000-byte file goes to installApk, while a
            // 4,000,000-byte file falls through to dlStart.
            if (info != null && info.currentBytes == 0) {
                String filePath = info.dirPath + "/" + info.fileName;
                File f = new File(filePath);
                if (f.length() == info.totalBytes) {
                    LogDebugUtil.d(TAG, "info = btnCompleted");
                    Log.d(TAG, "onStartCommand: info completed!");
                    installApk(f.getAbsolutePath());
                    return i;
                }
            }


            DLManager.getInstance(this).setDebugEnable(false);
            // The file name is fixed as loop.apk inside the directory given by the path extra.
            DLManager.getInstance(this).dlStart(downloadUrl,
                    downloadPath,
                    "loop.apk",
                    null,
                    new SimpleDListener() {

                        int lastPercent = 0;
                        long lastUpdateTime = 0;

                        @Override
                        public void onPrepare() {
                            super.onPrepare();

                        }


                        @Override
                        public void onStart(String fileName, String realUrl, int fileLength) {

                            notificationBuilder.setContentTitle(fileName);
                            totalSize[0] = fileLength;
                        }

                        @Override
                        public void onProgress(int progress) {
                            notificationBuilder.setProgress(totalSize[0], progress, false);
                            notificationBuilder.setContentText("下载完自动安装");

                            // The multiply is done in long so progress * 100 cannot overflow int
                            // on large files; for example, 2,500,000 of 10,000,000 bytes gives 25.
                            // totalSize[0] must be nonzero here, so onStart must have reported a
                            // length.
                            int p = (int) (progress * 100l / totalSize[0]);
                            long nowt = System.currentTimeMillis() / 1000;

                            if (p != lastPercent && nowt - lastPercent > 1000) {


                                lastUpdateTime = nowt;
                                lastPercent = p;
                                notificationBuilder.setContentInfo(lastPercent + " %");
                                // This notify is the only one in the service, so the notification
                                // first appears here; onStartCommand only configures the builder.
                                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                            }


                        }

                        @Override
                        public void onStop(int progress) {
                            //cancel download apk .
                            DLManager.getInstance(DLService.this).dlAllCancel();
                            new ApkDownloader().resetDownload();
                            if (notificationManager != null)
                                notificationManager.cancel(NOTIFICATION_ID);
                            stopSelf();
                        }

                        @Override
                        public void onError(int status, String error) {

                            Log.d(TAG, "onError: ");
                            // cancel download apk .
                            DLManager.getInstance(DLService.this).dlAllCancel();
                            new ApkDownloader().resetDownload();
                            stopSelf();
                        }

                        @Override
                        public void onFinish(File file) {
                            // The progress notification is removed before the installer is
                            // launched.
                            notificationManager.cancel(NOTIFICATION_ID);

                            installApk(file.getPath());
                        }


                    });

        }
        return i;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs chmod with mode 644 (owner read-write, others read-only) in a separate process; the
     * process is not waited on, and an IOException is only printed.
     */
    void makeExecutable(String file) {
        try {
            String command = "chmod 644 " + file;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void installApk(String apkPath) {
        makeExecutable(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("file://" + apkPath);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
        // Both install paths, the already-complete shortcut and onFinish, end the service right
        // after launching the installer.
        stopSelf();

    }


}
