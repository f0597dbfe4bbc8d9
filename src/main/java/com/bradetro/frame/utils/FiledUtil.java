/*
 * Makes a new, uniquely named JPEG file in the public Pictures folder for the camera to write
 * into.
 */
package com.bradetro.frame.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for photos the camera takes.
 */
public class FiledUtil {

    public static File createImageFile() throws IOException {
        // The stamp is to the second, and createTempFile adds its own unique part, so two photos
        // in one second still get different names.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Throws only when the folder is missing and cannot be made, instead of returning a file
        // that can't be written.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
    }
}
