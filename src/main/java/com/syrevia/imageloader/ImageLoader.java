package com.syrevia.imageloader;

import android.net.Uri;
import android.widget.ImageView;

import com.bradetro.frame.imageLoader.cust.CustOption;
import com.bradetro.frame.imageLoader.wrapper.IConvert;

/**
 * Loads a picture into an ImageView: ImageLoader.with(context).load(url or resource).options
 * ....into(view). The context (Activity, Fragment or Context) ties the load to its life.
 */
public class ImageLoader {
    private static final IConvert<ImageView> CONVERT = new GlideConvert();
    private final Object context;
    private Object model;
    private CustOption option = new CustOption();

    private ImageLoader(Object context) {
        this.context = context;
    }

    public static ImageLoader with(Object context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        model = url;
        return this;
    }

    public ImageLoader load(Uri uri) {
        model = uri == null ? null : uri.toString();
        return this;
    }

    public ImageLoader load(int resId) {
        model = resId;
        return this;
    }

    /**
     * Cropped to fill the view, faded in.
     */
    public ImageLoader defaultOptions() {
        CustOption defaults = CustOption.defaultOption();
        defaults.placeholder = option.placeholder;
        option = defaults;
        return this;
    }

    public ImageLoader centerCrop() {
        option.centerCrop = true;
        return this;
    }

    public ImageLoader fitCenter() {
        option.fitCenter = true;
        return this;
    }

    public ImageLoader fade() {
        option.fade = true;
        return this;
    }

    public ImageLoader dontAnimate() {
        option.dontAnimate = true;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        option.placeholder = resId;
        return this;
    }

    public ImageLoader useDiskCache() {
        option.diskCache = true;
        return this;
    }

    public ImageLoader disableCache() {
        option.skipCache = true;
        return this;
    }

    public ImageLoader asBitmap() {
        option.asBitmap = true;
        return this;
    }

    public void into(ImageView imageView) {
        if (model instanceof Integer) {
            CONVERT.setImageUrl(context, imageView, option, (Integer) model);
        } else {
            CONVERT.setImageUrl(context, imageView, option, (String) model);
        }
    }
}
