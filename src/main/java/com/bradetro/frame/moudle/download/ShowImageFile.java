/*
 * Caches images from URLs in the app's private storage as <url.hashCode()>.png. getUrlFile looks
 * up a cached image without any network use. The three-argument saveUrl2file runs the download on
 * an io thread and reuses the cached file only when its size equals the server-reported length.
 * Otherwise it fetches into a temporary file, checks it, copies it over the target and deletes the
 * temp file. It then delivers one file followed by completion on the main thread.
 */
package com.bradetro.frame.moudle.download;

import android.content.Context;

import com.bradetro.frame.utils.StorageUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URL;

import org.apache.commons.io.FileUtils;

/**
 * 展示图片url 和文件关联
 */

public class ShowImageFile {
    private static final String TAG = "ShowImageFile";
    /**
     * Returns null both when StorageUtils.getPrivateFile returns null and when the file is missing
     * or empty, since File.length() returns 0 for a missing file.
     */
    public static File getUrlFile(Context context, String url) {
        File file = StorageUtils.getPrivateFile(context, url.hashCode()+".png");
        if (file == null || file.length() <= 0) {
            return null;
        }
        return file;
    }

    /**
     * Starts the download at once. The observer only logs success, and errors are dropped without
     * any report.
     */
    public static void saveUrl2file(final Context context, final String url) {
        saveUrl2file(context, url, new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(File file) {
                LogDebugUtil.d(TAG, "file completed url = " + url);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Downloads an image into private storage. Results and errors go through the emitter and are
     * delivered to subscriber on the main thread.
     */
    public static void saveUrl2file(final Context context, final String url, final Observer<File> subscriber) {
        // Subscribes immediately, so the call returns before the download finishes and the result
        // reaches subscriber later.
        Observable.just(url).observeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<File>>() {
            @Override
            public ObservableSource<File> apply(@NonNull String String) throws Exception {
                return  Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                        String fileUrl = url;
                        File file = StorageUtils.getPrivateFile(context, url.hashCode()+".png");
                        int urlLen = 0;
                        if (file != null && file.exists() && ((urlLen = (new DownloadUtil()).getFileLength(fileUrl)) != 0) && (file.length() == urlLen)) {
                            LogDebugUtil.i(TAG, "url = " + url + "   completed");
                            emitter.onNext(file);
                            // Unlike DownloadFile, both this path and the download path complete
                            // the stream after the single file.
                            emitter.onComplete();
                            return;
                        }
                        try {
                            URL url2 = new URL(fileUrl);
                            // The temp name is the URL object's hash with no extension, which
                            // keeps it apart from the .png target in the same private directory.
                            File tempFile = StorageUtils.getPrivateFile(context, url2.hashCode() + "");
                            FileUtils.copyURLToFile(url2, tempFile);
                            LogDebugUtil.d(TAG, "completed" + tempFile);
                            if(tempFile.length() != urlLen && urlLen != 0){
                                emitter.onError(new Exception("download error size no same url = " + url2));
                                return;
                            }
                            FileUtils.copyFile(tempFile, file);
                            //设置权限
                            StorageUtils.getFilesAuthority777(context, file);
                            FileUtils.forceDelete(tempFile);
                            emitter.onNext(file);
                            emitter.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(new Exception("download error url = " + url));
                            LogDebugUtil.w(TAG, "error " + e);
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
