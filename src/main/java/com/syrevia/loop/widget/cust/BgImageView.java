/*
 * ImageView that stretches its drawable to fill the view and, from every constructor, loads a
 * fixed bundled background image through ImageLoader.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;

public class BgImageView extends ImageView {
    public BgImageView(Context context) {
        super(context);
        initDefaultBg(context);
    }

    public BgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultBg(context);
    }

    public BgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultBg(context);
    }

    public void initDefaultBg(Object activity) {
        // FIT_XY scales the image to the view's exact bounds regardless of aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        ImageLoader.with(getContext())
                .defaultOptions()
                .load(R.mipmap.login_img_bg)
                .into(BgImageView.this);
    }

    public void loadUrl() {

    }
}
