/*
 * Measures and empties the app's internal and external cache folders. getCacheSize adds up file
 * lengths by walking both folders. clearCache asks for confirmation, empties both folders, and
 * then calls the caller's listener so the shown size can be read again. One shared instance serves
 * all callers.
 */
package com.syrevia.loop.logiclayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache (the files under the internal and external cache folders): its size and its
 * clearing, for the "me" tab.
 */
public class BleLogicManager {
    private static final BleLogicManager instance = new BleLogicManager();

    public static BleLogicManager getInstance() {
        return instance;
    }

    /**
     * The size in megabytes with one decimal, e.g. "1.5M".
     */
    public String getCacheSize() {
        Context context = JumpApplication.getInstance();
        // getExternalCacheDir may return null when external storage is not available, and size
        // counts a null or missing folder as 0.
        long bytes = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        // 1572864 bytes is 1.5 MiB, shown as "1.5M"; Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }

    /**
     * Asks first; on OK deletes the cache folders' files and then calls the listener.
     */
    public void clearCache(Activity activity, final DialogInterface.OnClickListener listener) {
        // The deletion keeps only the application context, not the activity that showed the
        // dialog.
        final Context context = activity.getApplicationContext();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.mine_clear_cache_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteContents(context.getCacheDir());
                        deleteContents(context.getExternalCacheDir());
                        // Called after both folders have been emptied. listener must not be null,
                        // or tapping OK throws.
                        listener.onClick(dialog, which);
                    }
                })
                .show();
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null when the folder cannot be read, and such a folder then adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    private static void deleteContents(File folder) {
        File[] children = folder != null ? folder.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because File.delete does not remove a folder that
                // still holds files. The two cache folders themselves are kept.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
