/*
 * Shows one picture at full size. When the device has a network connection it loads the URL passed
 * in the intent. Otherwise it draws a local file whose path is also passed in. Tapping the root
 * layout goes back, and on platform levels below 21 a fade transition is applied.
 */
package com.syrevia.loop.task.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.bradetro.frame.utils.NetUtils;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.widget.SquareImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户头像放大查看界面
 */
public class LargePictureActivity extends BaseActivity {
    /**
     * Intent extra keys: the remote URL loaded when online, and the local file path used when
     * offline.
     */
    public static final String LARGE_PIC_URL = "large_picture_url";
    public static final String SMALL_PIC_PATH = "small_pic_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_picture);
        String picPath = getIntent().getStringExtra(LARGE_PIC_URL);
        String smallPicPath = getIntent().getStringExtra(SMALL_PIC_PATH);
        SquareImageView largePictureIv = (SquareImageView) findViewById(R.id.iv_large_picture);
        // The connection check decides the source. Offline, a file that cannot be decoded yields a
        // null drawable, so the view shows nothing.
        if (NetUtils.isConnected(this)) {
            ImageLoader.with(this).load(picPath).asBitmap().into(largePictureIv);
        } else {
            largePictureIv.setImageDrawable(Drawable.createFromPath(smallPicPath));
        }
        findViewById(R.id.activity_large_picture).setOnClickListener(this::onBackClick);
        MobclickAgent.onEvent(this,"large_avatar");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On levels below 21 the finish animation is replaced with the platform fade pair after
        // the activity has started finishing.
        if(android.os.Build.VERSION.SDK_INT < 21) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Click target for the root layout, so a tap anywhere behaves like the back key.
     */
    final void onBackClick(View v) {
        onBackPressed();
    }
}
