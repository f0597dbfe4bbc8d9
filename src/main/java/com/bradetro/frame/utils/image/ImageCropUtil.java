/*
 * Draws a view hierarchy into a new ARGB bitmap and saves bitmaps as PNG files under a private
 * share folder.
 */
package com.bradetro.frame.utils.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a view into the image that is shared.
 */
public class ImageCropUtil {

    public static Bitmap turnViewToBitmap(ViewGroup view) {
        // Width and height are at least 1, since createBitmap rejects a zero size, which a view
        // with no layout yet would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        // draw uses the view's current state, so the view must already be laid out to appear at
        // full size.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG under the app's files and returns its path, or null on failure.
     */
    public static String saveShareFile(Activity activity, Bitmap bitmap) {
        File dir = new File(activity.getFilesDir(), "share");
        // The mkdirs result is ignored. If the folder can't be made, opening the stream fails and
        // null is returned.
        dir.mkdirs();
        // The millisecond stamp keeps names apart. Earlier files are left in place.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
