package com.bradetro.frame.utils;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's private storage.
 */
public class StorageUtils {

    public static File getPrivateFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /**
     * Lets every user read, write and run the file.
     */
    public static void getFilesAuthority777(Context context, File file) {
        file.setReadable(true, false);
        file.setWritable(true, false);
        file.setExecutable(true, false);
    }
}
