/*
 * Reports the end of an image load: the bitmap and file path, or the failure.
 */
package com.bradetro.frame.imageLoader.wrapper;

import android.graphics.Bitmap;

public interface OnLoaderListener {

    void onLoadCompleted(Bitmap bitmap, String filePath);

    void onLoadErrir(Throwable e);
}
