/*
 * Loading dialog whose whole content is one ImageView playing a frame animation. Every constructor
 * calls init, so the drawable is ready before any show.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.ImageView;

import com.syrevia.loop.R;

public class LoadDialog extends Dialog{


    ImageView icon;
    AnimationDrawable animationDrawable;
    public LoadDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    public LoadDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    protected LoadDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.load_dialog_animation);
        setContentView(icon);
        // The cast relies on the animation list set above.
        animationDrawable  = (AnimationDrawable)icon.getDrawable() ;
        // Not one-shot, so the frames loop until dismiss stops them.
        animationDrawable.setOneShot(false);

    }

    @Override
    public void show() {
        super.show();
        // Started after super.show, so the frames run once the window is on screen. dismiss stops
        // them after the window is removed, and the next show starts them again from here.
        animationDrawable.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        animationDrawable.stop();

    }
}
