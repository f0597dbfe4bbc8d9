/*
 * Holds plain flags for one picture load, all false with placeholder 0 until set; defaultOption
 * builds a preset that the caller can still change, since the fields are public.
 */
package com.bradetro.frame.imageLoader.cust;

/**
 * How one picture is loaded and shown; an IConvert applies it with its image library.
 */
public class CustOption {
    /**
     * Shown until the picture is there; 0 for none.
     */
    public int placeholder;
    /**
     * centerCrop and fitCenter are separate flags; nothing here stops both being true at once.
     */
    public boolean centerCrop;
    public boolean fitCenter;
    /**
     * Fade the picture in.
     */
    public boolean fade;
    /**
     * Show it at once, without any animation.
     */
    public boolean dontAnimate;
    /**
     * Keep the picture out of the caches (for pictures that change under the same address).
     */
    public boolean skipCache;
    /**
     * Keep the original and the resized picture on disk.
     */
    public boolean diskCache;
    /**
     * Decode as a still bitmap (no animated GIF).
     */
    public boolean asBitmap;

    /**
     * The app's usual look: cropped to fill the view, faded in.
     */
    public static CustOption defaultOption() {
        // Each call returns a new object, so changing one result's fields leaves other callers'
        // options alone.
        CustOption option = new CustOption();
        option.centerCrop = true;
        option.fade = true;
        return option;
    }
}
