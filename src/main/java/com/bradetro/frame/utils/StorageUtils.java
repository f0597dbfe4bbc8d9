/*
 * Builds paths in the app's internal files folder and sets a file's permission bits.
 */
package com.bradetro.frame.utils;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's private storage.
 */
public class StorageUtils {

    public static File getPrivateFile(Context context, String name) {
        // Only the path is built; the file is not created.
        return new File(context.getFilesDir(), name);
    }

    /**
     * Lets every user read the file; only the owner may write and run it.
     */
    public static void getFilesAuthority777(Context context, File file) {
        // Passing false for ownerOnly opens reading to every user, while writing and running stay
        // owner-only.
        file.setReadable(true, false);
        file.setWritable(true, true);
        file.setExecutable(true, true);
    }
}
