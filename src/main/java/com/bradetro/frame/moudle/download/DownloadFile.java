/*
 * Downloads a URL to a file on disk and hands the result back through an RxJava Observable. Each
 * saveUrl2file method starts from Observable.just(url), switches to the io scheduler so the
 * existence check and the transfer run off the main thread, and switches back to the main thread
 * for delivery. A file already on disk is reused only when the server-reported length is nonzero
 * and equals its size. Otherwise the URL is fetched into a -tmp file, checked against that length,
 * copied over the target, and the temp file is deleted.
 */
package com.bradetro.frame.moudle.download;

import android.content.Context;

import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.StorageUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URL;

import org.apache.commons.io.FileUtils;

/**
 * 下载文件
 */

public class DownloadFile {
    private static final String TAG = "DownloadFile";
    /**
     * Maps a URL to dir/<url.hashCode()><suffix>; for example, hashCode -17 with suffix ".mp3"
     * gives "-17.mp3". Returns null when that file is missing or empty, since File.length() is 0
     * in both cases.
     */
    public File getUrlFile(String url, String dir, String suffix) {
        File file = new File(dir, url.hashCode()+suffix);
        if (file == null || file.length() <= 0) {
            return null;
        }
        return file;
    }

    /**
     * @param context  上下文
     * @param url  文件 url
     * @param mkPath 下载存放的目录路径
     * @param suffix 文件名后缀
     */
    public Observable<File> saveUrl2file(final Context context, final String url,    final String mkPath,  final String suffix) {
        // Nothing runs until subscription. observeOn(Schedulers.io()) moves the url emission onto
        // an io thread, and with it the flatMap body and the blocking work inside it.
        return Observable.just(url)
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(@NonNull String String) throws Exception {
                        return  Observable.create(new ObservableOnSubscribe<File>() {
                            @Override
                            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                                String fileUrl = url;
                                // Uses the same naming rule as getUrlFile, so a file saved here is
                                // found there when given the same dir and suffix.
                                File file = new File(mkPath, url.hashCode()+suffix);
                                int urlLen = 0;
                                // getFileLength is called only when the file exists; if it does
                                // not, urlLen stays 0 and the size check after the download is
                                // skipped. Example: a 500-byte file checked against a reported 800
                                // bytes fails the match, urlLen keeps 800, and the new download
                                // must also be 800 bytes.
                                if (file != null && file.exists() && ((urlLen = (new DownloadUtil()).getFileLength(fileUrl)) != 0) && (file.length() == urlLen)) {
                                    LogDebugUtil.i(TAG, "url = " + url + "   completed");
                                    emitter.onNext(file);
                                    return;
                                }
                                try {
                                    URL url2 = new URL(fileUrl);
                                    // Named from the URL object's hash plus "-tmp", so the target
                                    // is not written until the size check passes, and a failed
                                    // transfer leaves the earlier target untouched.
                                    File tempFile = new File(mkPath, url2.hashCode() + "-tmp" + suffix);
                                    FileUtils.copyURLToFile(url2, tempFile);
                                    LogDebugUtil.d(TAG, "completed" + tempFile);
                                    // Rejects the download only when a length was known. On this
                                    // path the temp file is not deleted, and the next attempt
                                    // overwrites it.
                                    if(tempFile.length() != urlLen && urlLen != 0){
                                        emitter.onError(new Exception("download error size no same url = " + url2));
                                        return;
                                    }
                                    FileUtils.copyFile(tempFile, file);
                                    //设置权限
                                    StorageUtils.getFilesAuthority777(context, file);
                                    FileUtils.forceDelete(tempFile);
                                    emitter.onNext(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(new Exception("download error url = " + url));
                                    LogDebugUtil.w(TAG, "error " + e);
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param context  上下文
     * @param url  文件 url
     * @param mkPath 下载存放的目录路径
     */
    public Observable<File> saveUrl2fileUseName(final Context context, final String url,    final String mkPath ) {
        return Observable.just(url)
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(@NonNull String String) throws Exception {
                        return  Observable.create(new ObservableOnSubscribe<File>() {
                            @Override
                            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                                String fileUrl = url;
                                // Names the target after the URL's last file name instead of its
                                // hash, so two URLs ending in the same name share one file. String
                                // concatenation turns a null name into "null".
                                File file = new File(mkPath, ""+ContentUtil.getUrlLastFileName(url));
                                int urlLen = 0;
                                if (file != null && file.exists() && ((urlLen = (new DownloadUtil()).getFileLength(fileUrl)) != 0) && (file.length() == urlLen)) {
                                    LogDebugUtil.i(TAG, "url = " + url + "   completed");
                                    emitter.onNext(file);
                                    return;
                                }
                                try {
                                    URL url2 = new URL(fileUrl);
                                    // The temp name is the target name plus "-tmp", with no suffix
                                    // added.
                                    File tempFile = new File(mkPath, ""+ContentUtil.getUrlLastFileName(fileUrl) + "-tmp");
                                    FileUtils.copyURLToFile(url2, tempFile);
                                    LogDebugUtil.d(TAG, "completed" + tempFile);
                                    if(tempFile.length() != urlLen && urlLen != 0){
                                        emitter.onError(new Exception("download error size no same url = " + url2));
                                        return;
                                    }
                                    FileUtils.copyFile(tempFile, file);
                                    //设置权限
                                    StorageUtils
                                            .getFilesAuthority777(context, file);
                                    FileUtils.forceDelete(tempFile);
                                    emitter.onNext(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(new Exception("download error url = " + url));
                                    LogDebugUtil.w(TAG, "error " + e);
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
