/*
 * Shows a number over an image that can spin: initView inflates the layout into this frame and
 * keeps its text and image views, startRotation runs a shared rotate animation on the image,
 * endRotation cancels it, and rotate only replaces the shown number.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.syrevia.loop.R;

public class RotateNumView extends FrameLayout {

    RotateAnimation stepAnimation;
    ImageView bgView;
    TextView contentTextView;

    public RotateNumView(Context context) {
        super(context);
        initView();
    }

    public RotateNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RotateNumView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_rotate_num_view, this, true);
        contentTextView = (TextView) v.findViewById(R.id.tv_rotate_content);
        bgView = (ImageView) v.findViewById(R.id.iv_rotate);
    }

    public void startRotation() {
        // Created once from AnimatorExtendUtil.ringView and reused by every later start.
        if (null == stepAnimation)
            stepAnimation = AnimatorExtendUtil.ringView();
        bgView.startAnimation(stepAnimation);
    }

    public void endRotation() {
        if (null != stepAnimation)
            stepAnimation.cancel();
    }
    public void rotate( int num) {
        // Shows num in decimal; no animation is involved.
        contentTextView.setText(num + "");
    }

    void setBgView(@DrawableRes int resId) {
        bgView.setImageResource(resId);
    }


    public ImageView getBgView() {
        return bgView;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }
}
