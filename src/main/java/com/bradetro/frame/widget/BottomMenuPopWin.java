package com.bradetro.frame.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A menu that slides up from the bottom with one row per item. A tap on a row tells the listener
 * its position; the last row (cancel) also closes the menu, the others leave that to the caller.
 * A tap outside the rows closes it too.
 */
public class BottomMenuPopWin extends PopupWindow {
    private final Activity activity;
    private final OnItemClickListener listener;
    private final FrameLayout root;
    private final LinearLayout rows;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public BottomMenuPopWin(Activity activity, OnItemClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        root = new FrameLayout(activity);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dismissPopWin());
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        rows.setClickable(true);
        root.addView(rows, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContent(String[] items) {
        rows.removeAllViews();
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            final boolean last = i == items.length - 1;
            TextView row = new TextView(activity);
            row.setText(items[i]);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(Color.DKGRAY);
            row.setTextSize(16);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(position);
                }
                if (last) {
                    dismissPopWin();
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void showWin() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        rows.startAnimation(slide(1f, 0f));
    }

    /**
     * Slides the rows down, then closes.
     */
    public void dismissPopWin() {
        Animation out = slide(0f, 1f);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rows.startAnimation(out);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(200);
        return animation;
    }
}
