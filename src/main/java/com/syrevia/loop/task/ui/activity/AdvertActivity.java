/*
 * Asks Glide for the image at imageUrl in two ways: once as a file download through a request with
 * a listener, and once as a load into an ImageView created in code and never added to the layout.
 * Nothing is shown with either result.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrevia.loop.task.ui.base.BaseActivity;

import java.io.File;

public class AdvertActivity extends BaseActivity {
    private String imageUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RequestBuilder<File> cc = Glide.with(this).download(imageUrl);
        // Both callbacks return false, so Glide carries on with its default handling on both
        // failure and success.
        cc.listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        // clearOnDetach makes Glide clear this request when the target view is detached.
        Glide.with(this).load(imageUrl).into(new ImageView(this)).clearOnDetach();
        // submit() starts the file download in the background and returns a future; isDone() only
        // checks it and does not wait.
        cc.submit().isDone();
    }
}
