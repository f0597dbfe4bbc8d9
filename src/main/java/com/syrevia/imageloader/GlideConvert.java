package com.syrevia.imageloader;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bradetro.frame.imageLoader.cust.CustOption;
import com.bradetro.frame.imageLoader.wrapper.IConvert;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads pictures into ImageViews with Glide.
 */
public class GlideConvert implements IConvert<ImageView> {

    @Override
    public void init(Context context) {
        Glide.get(context);
    }

    @Override
    public void setImageOption(ImageView imageView, CustOption options) {
        if (options != null && options.placeholder != 0) {
            imageView.setImageResource(options.placeholder);
        }
    }

    @Override
    public void setImageUrl(ImageView imageView, CustOption options, String url) {
        setImageUrl(imageView.getContext(), imageView, options, url);
    }

    @Override
    public void setImageUrl(Object context, ImageView imageView, CustOption options, String url) {
        show(context, imageView, options, url);
    }

    @Override
    public void setImageUrl(ImageView imageView, CustOption options, File file) {
        setImageUrl(imageView.getContext(), imageView, options, file);
    }

    @Override
    public void setImageUrl(Object context, ImageView imageView, CustOption options, File file) {
        show(context, imageView, options, file);
    }

    @Override
    public void setImageUrl(ImageView imageView, String url) {
        setImageUrl(imageView, CustOption.defaultOption(), url);
    }

    @Override
    public void setImageUrl(Object context, ImageView imageView, CustOption options, int id) {
        show(context, imageView, options, id);
    }

    /**
     * Deletes the cached picture file.
     */
    @Override
    public void clearImage(File file) {
        if (file != null) {
            file.delete();
        }
    }

    private void show(Object context, ImageView imageView, CustOption option, Object model) {
        if (option == null) {
            option = new CustOption();
        }
        RequestManager manager = manager(context, imageView);
        RequestBuilder<?> request = option.asBitmap ? manager.asBitmap().load(model) : manager.load(model);
        RequestOptions options = new RequestOptions();
        if (option.placeholder != 0) {
            options = options.placeholder(option.placeholder);
        }
        if (option.centerCrop) {
            options = options.centerCrop();
        } else if (option.fitCenter) {
            options = options.fitCenter();
        }
        if (option.dontAnimate) {
            options = options.dontAnimate();
        }
        if (option.skipCache) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        } else if (option.diskCache) {
            options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        request = request.apply(options);
        if (option.fade && !option.asBitmap) {
            ((RequestBuilder<android.graphics.drawable.Drawable>) request).transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
            return;
        }
        request.into(imageView);
    }

    private static RequestManager manager(Object context, ImageView imageView) {
        if (context instanceof Fragment) {
            return Glide.with((Fragment) context);
        }
        if (context instanceof Activity) {
            return Glide.with((Activity) context);
        }
        if (context instanceof Context) {
            return Glide.with((Context) context);
        }
        return Glide.with(imageView);
    }
}
