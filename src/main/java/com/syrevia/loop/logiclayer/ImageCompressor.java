/*
 * Produces JPEG files in the app's cache directory for uploading. Both compress variants decode a
 * file into a Bitmap and shrink it, by pixel size or by JPEG quality. They pass the bytes to
 * write, which names the file by System.nanoTime and returns its absolute path.
 */
package com.syrevia.loop.logiclayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrevia.loop.global.JumpApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes pictures small enough to upload; each method writes a JPEG into the app's cache and
 * returns its path (null when the picture cannot be read or written).
 */
public class ImageCompressor {

    public static String compressToFile(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // quality runs from 0 to 100, as Bitmap.compress expects.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return write(out.toByteArray());
    }

    /**
     * Scales the picture down to fit maxWidth x maxHeight.
     */
    public static String compress(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the dimensions are read here; decodeFile returns no bitmap when inJustDecodeBounds
        // is set.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while the image, halved once more, still covers the box in both
        // directions. 4000x3000 into 1000x1000 gives 2, because 1000x750 would be too short.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Exact scaling to fit comes next, and never scales up: 2000x1500 gets 0.5 and becomes
        // 1000x750.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return compressToFile(bitmap, 90);
    }

    /**
     * Lowers the JPEG quality until the file is at most maxSize kilobytes (or quality 10).
     */
    public static String compress(String path, int maxSize) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Sizes are whole kilobytes, so 200.9 KB passes a limit of 200. Quality steps down 90, 80
        // and so on to 10, and 10 is kept even if the file is still too large.
        while (out.size() / 1024 > maxSize && quality > 10) {
            quality -= 10;
            // Clearing the buffer keeps each attempt from being appended to the one before.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return write(out.toByteArray());
    }

    private static String write(byte[] jpeg) {
        // nanoTime gives a new name on each call, so earlier files are not overwritten.
        File file = new File(JumpApplication.getInstance().getCacheDir(), "img_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
