/*
 * Shows a full-screen popup with two scrolling columns at the bottom. Each column is backed by a
 * pair of parallel lists: display text shown in the column and integer values handed back to the
 * caller. The Builder collects the lists, start positions, unit labels, loop flag and optional
 * dispatch hook; the constructor clamps the positions, inflates the layout and wires the
 * listeners. Scroll listeners keep both selected indexes current, and confirm hands each row's
 * index, text and value to the OnPickedListener. It then slides the panel away unless the dispatch
 * hook asks to stay open.
 */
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
import com.brinotia.pickerview.OnDispathListener;
import com.brinotia.pickerview.R;

import java.util.List;

/**
 * Description :双列选择器
 */

public class DoublePickerPopWin extends PopupWindow implements View.OnClickListener{
    public View contentView;
    private TextView titleText;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private LoopView rowOneLoopView;
    private LoopView rowTwoLoopView;
    private TextView rowOneUnit;
    private TextView rowTwoUnit;
    public View pickerContainerV;

    private Context mContext;
    private OnPickedListener mListener;
    private String title;
    private int rowOneIndexPos = 0;
    private int rowTwoIndexPos = 0;
    private String oneUnitText;
    private String twoUnitText;

    /**
     * Each real list must match its show list in size, because the same index is read from both.
     */
    List<Integer> rowOneRealList;
    List<String> rowOneShowList;
    List<Integer> rowTwoRealList;
    List<String> rowTwoShowList;

    private Boolean mCanLoop;
    OnDispathListener dispathListener;//事件分发接口，为了实现按时间选择器，更多的时候不用监听此接口
    //选择完成后的回调方法

    public interface OnPickedListener {
        /**
         * @param rowOnePos 第一行：选中的位置
         * @param rOneText 第一行：选中的文本
         * @param rowOneValue 第一行：选中的值
         * @param rowTwoPos 第二行：选中的位置
         * @param rTwoText 第二行：选中的文本
         * @param rowTwoValue 第二行：选中的值
         */
        void onPickCompleted(int rowOnePos, String rOneText, int rowOneValue, int rowTwoPos, String rTwoText, int rowTwoValue);
    }

    //传参
    public DoublePickerPopWin(Builder builder) {
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.title = builder.mTitle;
        this.rowOneRealList = builder.rowOneRealList;
        this.rowOneShowList = builder.rowOneShowList;
        this.rowTwoRealList = builder.rowTwoRealList;
        this.rowTwoShowList = builder.rowTwoShowList;
        // A start position outside the row becomes 0, for example 7 or -1 with five items. The
        // check needs a non-null list, so without one the builder's position is kept as given.
        this.rowOneIndexPos = rowOneShowList != null && (builder.rowOnePosition < 0 || builder.rowOnePosition >= rowOneShowList.size()) ? 0 : builder.rowOnePosition;
        this.rowTwoIndexPos = rowTwoShowList != null && (builder.rowTwoPosition < 0 || builder.rowTwoPosition >= rowTwoShowList.size()) ? 0 : builder.rowTwoPosition;
        this.oneUnitText = builder.unitOne;
        this.twoUnitText = builder.unitTwo;
        this.mCanLoop = builder.canLoop;
        this.dispathListener = builder.onDispathListener;
        initView();
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView(){
        // Inflated with no parent; the popup's own MATCH_PARENT width and height, set below,
        // decide its size.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_double_picker, null);

        titleText = (TextView) contentView.findViewById(R.id.tv_picker_title);
        titleText.setText(title);
        rowOneUnit = (TextView) contentView.findViewById(R.id.tv_row_one_unit);
        rowOneUnit.setText(oneUnitText);
        rowTwoUnit = (TextView) contentView.findViewById(R.id.tv_row_two_unit);
        rowTwoUnit.setText(twoUnitText);
        cancelBtn = (TextView) contentView.findViewById(R.id.btn_cancel);
        confirmBtn = (TextView) contentView.findViewById(R.id.btn_confirm);
        rowOneLoopView = (LoopView)contentView.findViewById(R.id.picker_row_one);
        rowOneLoopView.setDataList(rowOneShowList);
        rowOneLoopView.setInitPosition(rowOneIndexPos);
        rowTwoLoopView = (LoopView)contentView.findViewById(R.id.picker_row_two);
        rowTwoLoopView.setDataList(rowTwoShowList);
        rowTwoLoopView.setInitPosition(rowTwoIndexPos);
        pickerContainerV = contentView.findViewById(R.id.container_picker);

        // Each column reports its settled item here, so the confirm handler reads the last
        // reported selection rather than the start position.
        rowOneLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                rowOneIndexPos = item;
            }
        });
        rowTwoLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                rowTwoIndexPos = item;
            }
        });
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // Clicks handled by the full-screen root are treated like cancel.
        contentView.setOnClickListener(this);

        this.setTouchable(true);
        this.setFocusable(true);
        // A non-null background lets PopupWindow handle outside touches and the back key on older
        // platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Looping is only switched on here; when the flag is false, the columns keep LoopView's
        // own default.
        if (mCanLoop) {
            rowOneLoopView.setCanLoop(true);
            rowTwoLoopView.setCanLoop(true);
        }
    }

    //显示底部弹出框
    public void showPopWin(Activity activity){
        if(activity != null){
            // The window is shown at the bottom of the activity's decor view, then the panel
            // slides up over 200ms from one panel-height below to its place. A null activity shows
            // nothing.
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(200);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }

    //关闭底部弹出框
    public void dismissPopWin(){
        // Reverse slide from 0 to one panel-height down; dismiss runs only when the animation
        // ends, so the window stays on screen for those 200ms.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        trans.setDuration(200);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DoublePickerPopWin.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pickerContainerV.startAnimation(trans);
    }

    /**
     * 监听接口的方法
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            // Each row reports its position, show text and real value, all at the same index.
            if (mListener != null) {

                // An unloaded list throws here on confirm.
                mListener.onPickCompleted(rowOneIndexPos, rowOneShowList.get(rowOneIndexPos), rowOneRealList.get(rowOneIndexPos), rowTwoIndexPos, rowTwoShowList.get(rowTwoIndexPos), rowTwoRealList.get(rowTwoIndexPos));
            }

            // Dismissal follows confirm unless a dispatch hook is set and returns true, which
            // keeps the picker open.
            if (dispathListener == null || !dispathListener.onInterruptListener()) {
                dismissPopWin();
            }
        }
    }


    /**
     * 静态内部类Buidler
     */
    public static class Builder{

        private List<Integer> rowOneRealList;
        private List<String> rowOneShowList;
        private List<Integer> rowTwoRealList;
        private List<String> rowTwoShowList;
        private Context context;
        private String mTitle;
        private OnPickedListener listener;
        private int rowOnePosition = 0;
        private int rowTwoPosition = 0;
        private String unitOne;
        private String unitTwo;
        /**
         * Defaults to false, so the columns loop only when asked.
         */
        private boolean canLoop;
        private OnDispathListener onDispathListener;

        /**
         * 构造器方法，必传项在这里配置
         * */
        public Builder(Context context, OnPickedListener listener){
            // The context is used to inflate the layout. The listener may be null, and then
            // confirm only dismisses, subject to the dispatch hook.
            this.context = context;
            this.listener = listener;
        }

        /**
         * Stores both lists for row one and requires equal sizes, because confirm reads both at
         * one index. Sizes 3 and 4 throw, and a null list fails at the size call.
         */
        public Builder loadRowOneData(List<Integer> rowOneRealList, List<String> rowOneShowList) throws Exception {
            this.rowOneRealList = rowOneRealList;
            this.rowOneShowList = rowOneShowList;
            if (rowOneRealList.size() != rowOneShowList.size()) {
                throw new Exception("rowOneShowList.size() is not equal to rowOneRealList.size()");

            }
            return this;
        }

        /**
         * Same rule as row one, for the second column.
         */
        public Builder loadRowTwoData(List<Integer> rowTwoRealList, List<String> rowTwoShowList) throws Exception {
            this.rowTwoRealList = rowTwoRealList;
            this.rowTwoShowList = rowTwoShowList;
            if (rowTwoRealList.size() != rowTwoShowList.size()) {
                throw new Exception("rowTwoShowList.size() is not equal to rowTwoRealList.size()");

            }
            return this;
        }

        public Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public Builder setCanLoop(boolean canLoop) {
            this.canLoop = canLoop;
            return this;
        }

        /**
         * Out-of-range values are reset to 0 by the constructor, not here.
         */
        public Builder setRowOneIndexPosition(int rowOneIndex){
            this.rowOnePosition = rowOneIndex;
            return this;
        }

        public Builder setRowTwoIndexPosition(int rowTwoIndex){
            this.rowTwoPosition = rowTwoIndex;
            return this;
        }

        public Builder setRowOneUnit(String unitOne){
            this.unitOne = unitOne;
            return this;
        }

        public Builder setRowTwoUnit(String unitTwo){
            this.unitTwo = unitTwo;
            return this;
        }

        /**
         * Optional; when it is left unset, confirm always dismisses.
         */
        public Builder setOnDispathListener(OnDispathListener onDispathListener) {
            this.onDispathListener = onDispathListener;
            return this;
        }

        /**
         * 通过build方法给外部使用者在外部生成本类的对象
         * @return
         */
        public DoublePickerPopWin build(){
            return new DoublePickerPopWin(this);
        }
    }
}
