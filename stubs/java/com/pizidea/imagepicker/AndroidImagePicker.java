// Stand-in for pizidea AndroidImagePicker (com.pizidea.imagepicker.AndroidImagePicker): picks images
// through the phone's own image chooser (ImagePickActivity) and hands them to the registered
// listeners: several as file paths, or one cropped to a square bitmap. This stand-in offers no
// camera, so showCamera has no effect.
package com.pizidea.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class AndroidImagePicker {
    private static AndroidImagePicker instance;

    private final List<OnImagePickCompleteListener> pickListeners = new ArrayList<>();
    private final List<OnImageCropCompleteListener> cropListeners = new ArrayList<>();
    private int selectLimit = 1;

    public static synchronized AndroidImagePicker getInstance() {
        if (instance == null) {
            instance = new AndroidImagePicker();
        }
        return instance;
    }

    /** At most this many images are handed over by the next pickMulti. */
    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public void pickMulti(Activity activity, boolean showCamera, OnImagePickCompleteListener listener) {
        if (!pickListeners.contains(listener)) {
            pickListeners.add(listener);
        }
        activity.startActivity(new Intent(activity, ImagePickActivity.class)
                .putExtra(ImagePickActivity.EXTRA_LIMIT, selectLimit));
    }

    /** Picks one image and hands it over cropped to a centred square of cropSize pixels. */
    public void pickAndCrop(Activity activity, boolean showCamera, int cropSize, OnImageCropCompleteListener listener) {
        if (!cropListeners.contains(listener)) {
            cropListeners.add(listener);
        }
        activity.startActivity(new Intent(activity, ImagePickActivity.class)
                .putExtra(ImagePickActivity.EXTRA_CROP_SIZE, cropSize));
    }

    public void removeOnImageCropCompleteListener(OnImageCropCompleteListener listener) {
        cropListeners.remove(listener);
    }

    /** Forgets every listener, as the screen that used the picker goes. */
    public void onDestroy() {
        pickListeners.clear();
        cropListeners.clear();
    }

    void deliverPicked(List<ImageItem> items) {
        for (OnImagePickCompleteListener listener : new ArrayList<>(pickListeners)) {
            listener.onImagePickComplete(items);
        }
    }

    void deliverCropped(Bitmap bitmap, float ratio) {
        for (OnImageCropCompleteListener listener : new ArrayList<>(cropListeners)) {
            listener.onImageCropComplete(bitmap, ratio);
        }
    }

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    public interface OnImageCropCompleteListener {
        /** ratio is the crop's size over the picked image's shorter side. */
        void onImageCropComplete(Bitmap bitmap, float ratio);
    }
}
