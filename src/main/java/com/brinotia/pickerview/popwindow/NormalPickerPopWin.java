/*
 * Shows a full-screen popup with one scrolling column at the bottom, built from a Builder that
 * holds the text list, title, start position, text size and typeface. The constructor clamps the
 * start position and builds the views. The column's scroll listener keeps indexPos current, and
 * confirm passes the selected text and index to the OnPickedListener before sliding the panel
 * away. There is no dispatch hook, so confirm always dismisses.
 */
package com.brinotia.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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
 * Description :单列选择框
 */

public class NormalPickerPopWin extends PopupWindow implements View.OnClickListener{

    public View contentView;
    public TextView titleText;
    public TextView cancelBtn;
    public TextView confirmBtn;
    public LoopView mLoopView;
    public View pickerContainerV;

    private Context mContext;
    private String title;
    private OnPickedListener mListener;
    /**
     * Updated by the loop listener; it starts at the builder's position, or at 0 when that is
     * outside the list.
     */
    private int indexPos = 0;//当前选中的位置
    List<String> showList;//显示的列表
    /**
     * 选择完成后的回调
     *
     * @param dataText 选中的文本
     * @param data 选中的位置
     */
    public interface OnPickedListener {
        void onPickCompleted(String dataText, int data);
    }

    /**
     * 传一些单列不同的参数，采用Builder静态内部类方式
     * 构造器
     */
    public NormalPickerPopWin(Builder builder) {
        mContext = builder.context;
        mListener = builder.listener;
        title = builder.mTitle;
        showList = builder.mShowList;
        // Same clamp as the two-column picker: with four items a position of 4 or -2 becomes 0,
        // while a null list leaves the builder's value as it is.
        indexPos = showList != null && (builder.position < 0 || builder.position >= showList.size()) ? 0 : builder.position;

        initView(builder);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 创建布局UI
     */
    private void initView(Builder builder) {
        // Inflated without a parent; the size comes from the popup's MATCH_PARENT width and height
        // set at the end.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_single_picker, null);

        titleText = (TextView) contentView.findViewById(R.id.tv_picker_title);
        titleText.setText(title);
        cancelBtn = (TextView) contentView.findViewById(R.id.btn_cancel);
        confirmBtn = (TextView) contentView.findViewById(R.id.btn_confirm);

        mLoopView = (LoopView)contentView.findViewById(R.id.picker_number);
        // Zero, the builder default, means no size was chosen, so the LoopView keeps its own; a
        // null typeface below is skipped the same way.
        if (builder.getTextSize() != 0) {
            mLoopView.setTextSize(builder.getTextSize());
        }
        if (builder.getTypeface() != null) {
            mLoopView.setTypeface(builder.getTypeface());
        }
        mLoopView.setDataList(showList);
        mLoopView.setInitPosition(indexPos);

        pickerContainerV = contentView.findViewById(R.id.container_picker);

        /**
         * 获得数据
         */
        mLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                indexPos = item;
            }
        });
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // A click handled by the full-screen root dismisses just as cancel does.
        contentView.setOnClickListener(this);

        this.setTouchable(true);
        this.setFocusable(true);
        // A non-null background lets outside touches and the back key be handled on older platform
        // versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Exposes the column for settings the builder lacks, after build.
     */
    public LoopView getLoopView(){return mLoopView;}

    /**
     * 显示选择器
     */
    public void showPopWin(Activity activity){
        if(activity != null){
            // Slides the panel up from one panel-height below over 300ms, longer than the 200ms
            // slide out; a null activity shows nothing.
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(300);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }

    /**
     * 关闭选择器
     */
    public void dismissPopWin(){
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        trans.setDuration(200);
        trans.setInterpolator(new AccelerateInterpolator());

        // dismiss runs only when the slide-down finishes, so the panel stays visible for those
        // 200ms.
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NormalPickerPopWin.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        pickerContainerV.startAnimation(trans);
    }

    @Override
    public void onClick(View v) {
        if(v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if(v == confirmBtn) {
            // A set listener gets the text at indexPos and indexPos itself as the second argument.
            if(mListener != null) {
                // Throws if showList was never loaded.
                mListener.onPickCompleted(showList.get(indexPos), indexPos);
            }
            // Dismisses after confirm whether or not a listener is set.
            dismissPopWin();
        }
    }

    /**
     * 静态内部类Buidler
     */
    public static class Builder{

        private List<String> mShowList;
        private Context context;
        private String mTitle;
        private OnPickedListener listener;
        private int position = 0;
        private int textSize;
        private Typeface typeface;

        /**
         * 构造器方法，必传项在这里配置
         * */
        public Builder(Context context, OnPickedListener listener){
            this.context = context;
            this.listener = listener;
        }

        /**
         * The list is not checked here; a null or empty one is accepted as given.
         */
        public Builder loadShowList(List<String> mShowList) {
            this.mShowList = mShowList;
            return this;
        }

        public Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        /**
         * Checked against the list size in the constructor, not here.
         */
        public Builder setIndexPosition(int position){
            this.position = position;
            return this;
        }

        /**
         * 通过build方法给外部使用者在外部生成本类的对象
         * @return
         */
        public NormalPickerPopWin build(){
            return new NormalPickerPopWin(this);
        }


        /**
         * Leaving this at 0 keeps the LoopView's default size.
         */
        public Builder setTextSize(int textSize){
            this.textSize = textSize;
            return this;
        }

        public int getTextSize() {
            return textSize;
        }

        public Typeface getTypeface() {
            return typeface;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }
    }
}
