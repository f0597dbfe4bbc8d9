/*
 * Shows a full-screen popup whose container panel slides up from the bottom of the activity window
 * and slides back down before the window closes. updatePopwindows inflates the layout and lets
 * ButterKnife fill the annotated fields through CommonPop_ViewBinding, and callers then reach the
 * cancel view and the two OK views through the getters. Clicks on cancel or v_pop_common run the
 * same slide-down as dismiss. When the window itself closes, that event is passed on to the
 * optional OnDismissListener.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrevia.loop.R;

public class CommonPop {

    Activity activity;
    PopupWindow mPopupWindow;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private TextView logTextView;

    @BindView(R.id.tv_ok1)
    TextView tvOk1;
    @BindView(R.id.tv_ok2)
    TextView tvOk2;
    @BindView(R.id.v_pop_common)
    View vPopCommon;
    @BindView(R.id.layout_containerV)
    LinearLayout layoutContainerV;

    public interface OnDismissListener {
        void onDismiss();
    }

    private OnDismissListener listener;

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public CommonPop(Activity con) {
        this.activity = con;

        updatePopwindows();
    }

    /**
     * Each call inflates a fresh layout, rebinds every annotated field and replaces mPopupWindow,
     * so views fetched earlier through the getters belong to the previous popup.
     */
    public void updatePopwindows() {
        //popupView
        View controlView = LayoutInflater.from(activity).inflate(R.layout.popwindow_common, null);
        ButterKnife.bind(this, controlView);
        mPopupWindow = new PopupWindow(controlView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setAnimationStyle(R.style.FadeInPopWin);

        // Passes each closing of the window on to the listener, which may be null.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void show() {
        // Y goes from 1.0 to 0.0 of the container's own height. The panel starts one full height
        // below its laid-out position and slides up into place over 200 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);

        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        animation.setDuration(200);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        layoutContainerV.startAnimation(animation);
    }

    private void hide() {
        // The reverse move: Y goes from 0.0 to 1.0 of the panel's own height, which drops it out
        // of view in 160 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);

        animation.setDuration(160);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing the window only when the slide ends keeps the panel visible while it
                // moves; closing earlier would cut the animation off.
                mPopupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutContainerV.startAnimation(animation);
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvOk1() {
        return tvOk1;
    }

    public TextView getTvOk2() {
        return tvOk2;
    }

    public void dismiss() {
        hide();
    }

    @OnClick({R.id.v_pop_common, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.v_pop_common:
                this.dismiss();
                break;

            default:
                break;
        }
    }

}
