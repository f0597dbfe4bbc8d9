package com.brinotia.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinotia.pickerview.LoopScrollListener;
import com.brinotia.pickerview.LoopView;
import com.brinotia.pickerview.R;

import java.util.List;

/**
 * Description :单列选择器, whose rows show one list and stand for the values of another
 */
public class SinglePickerPopWin extends PopupWindow implements View.OnClickListener {
    public View contentView;
    private LoopView loopView;
    public View pickerContainerV;

    private final Context mContext;
    private final OnPickedListener mListener;
    private final String title;
    private int indexPos;
    private final boolean canLoop;
    /**
     * Parallel by index: sourceList holds the values passed to the listener, showList the text.
     */
    private final List<Integer> sourceList;
    private final List<String> showList;

    public interface OnPickedListener {
        /**
         * @param value    选中的值
         * @param text     选中的文本
         * @param position 选中的位置
         */
        void onPickCompleted(int value, String text, int position);
    }

    public SinglePickerPopWin(Builder builder) {
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.title = builder.mTitle;
        this.indexPos = builder.showList != null && (builder.position < 0 || builder.position >= builder.showList.size()) ? 0 : builder.position;
        this.canLoop = builder.canLoop;
        this.sourceList = builder.sourceList;
        this.showList = builder.showList;
        initView();
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_single_picker, null);
        ((TextView) contentView.findViewById(R.id.tv_picker_title)).setText(title);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        loopView = (LoopView) contentView.findViewById(R.id.picker_number);
        loopView.setCanLoop(canLoop);
        loopView.setDataList(showList);
        loopView.setInitPosition(indexPos);
        loopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                indexPos = item;
            }
        });
        pickerContainerV = contentView.findViewById(R.id.container_picker);
        contentView.setOnClickListener(this);

        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    //显示底部弹出框
    public void showPopWin(Activity activity) {
        if (activity != null) {
            TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(200);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }

    //关闭底部弹出框
    public void dismissPopWin() {
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        trans.setDuration(200);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SinglePickerPopWin.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pickerContainerV.startAnimation(trans);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (mListener != null) {
                mListener.onPickCompleted(sourceList.get(indexPos), showList.get(indexPos), indexPos);
            }
        }
        dismissPopWin();
    }

    /**
     * 静态内部类Buidler
     */
    public static class Builder {
        private final Context context;
        private final OnPickedListener listener;
        private String mTitle;
        private int position = 0;
        private boolean canLoop;
        private List<Integer> sourceList;
        private List<String> showList;

        public Builder(Context context, OnPickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder loadSourceList(List<Integer> sourceList) {
            this.sourceList = sourceList;
            return this;
        }

        public Builder loadShowList(List<String> showList) {
            this.showList = showList;
            return this;
        }

        public Builder setIndexPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setCanLoop(boolean canLoop) {
            this.canLoop = canLoop;
            return this;
        }

        public SinglePickerPopWin build() {
            return new SinglePickerPopWin(this);
        }
    }
}
