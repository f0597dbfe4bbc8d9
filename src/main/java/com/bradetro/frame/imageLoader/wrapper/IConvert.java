/*
 * Defines the contract for an image-loading backend over a view type T: set it up once with a
 * Context, then load images from a URL, a File or a resource id. Per-view options are passed as a
 * CustOption, and cached images can be cleared one file at a time.
 */
package com.bradetro.frame.imageLoader.wrapper;

import android.content.Context;

import com.bradetro.frame.imageLoader.cust.CustOption;

import java.io.File;

public interface IConvert<T> {

    /**
     * 初始化
     */
    public void init(Context context);

    /**
     * 集中设置所有Option
     */
    public void setImageOption(T imageView, CustOption options);

    public void setImageUrl(T imageView, CustOption options, String url);

    /**
     * The extra Object argument goes to the backend before the view and can carry a context for
     * the load; it is separate from the Context given to init.
     */
    public void setImageUrl(Object context, T imageView, CustOption options, String url);

    public void setImageUrl(T imageView, CustOption options, File file);

    public void setImageUrl(Object context, T imageView, CustOption options, File file);

    /**
     * 加载图片
     */
    public void setImageUrl(T imageView, String url);

    /**
     * resId
     */
    public void setImageUrl(Object context, T imageView, CustOption options, int id);

    /**
     * 按个清除图片缓存
     */
    public void clearImage(File file);

}
