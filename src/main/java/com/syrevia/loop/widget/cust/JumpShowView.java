/*
 * A display panel for jump figures. It inflates a layout and exposes its number views, unit labels
 * and containers as public fields, which callers write to directly. Helpers show or hide the
 * game-count row, set the current and total counts, and set the main text. Click listeners are
 * redirected to the total-times view.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;

public class JumpShowView extends FrameLayout {

    public NumTtfTextView ntvCurrentTime;
    public NumTtfTextView ntvTotalTimes;
    public LinearLayout layoutTitleDescription;
    public NumTtfTextView tvJpShow;
    public TextView tvJpShowUnit;
    public LinearLayout layoutJpMain;
    public NumTtfTextView ntvJpLeft;
    public TextView tvJpLeftUnit;
    public NumTtfTextView ntvJpRight;
    public TextView tvJpRightUnit;
    public LinearLayout layoutJumpSub;
    public View rootView;
    /**
     * Only two constructors exist, so there is no defStyleAttr variant. Both inflate the layout
     * through init.
     */
    public JumpShowView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public JumpShowView(Context context) {
        super(context);
        init();
    }

    private void init(){
        findView(LayoutInflater.from(getContext()).inflate(R.layout.widget_jump_show, this, true));
    }

    public void setNormal(){}

    public void setGameNumVisible(boolean show){
        if(show){
            layoutTitleDescription.setVisibility(VISIBLE);
        }else{
            layoutTitleDescription.setVisibility(INVISIBLE);//用户选择不显示，但是并不代表屏蔽掉这个组件
        }
    }

    /**
     * Forces the count row visible even after setGameNumVisible(false), so any later count update
     * shows it again. The ints become text by concatenation: 3 and 10 give "3" and "10".
     */
    public void setGameNum(int current,int total){
        if(layoutTitleDescription.getVisibility() != VISIBLE)
            layoutTitleDescription.setVisibility(VISIBLE);//只有当组件没有显示的时候才做这个动作
        ntvCurrentTime.setText(current + "");
        ntvTotalTimes.setText(total + "");
    }

    public void setShow(String  showContent) {
        this.tvJpShow.setText(showContent);
    }

    /**
     * Overrides the View method, so the listener goes only to ntvTotalTimes and never to this view
     * itself. Passing null clears that view's listener.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener){
        this.ntvTotalTimes.setOnClickListener(onClickListener);
    }




    /**
     * Public, so it can be called with another root. Every field is then rebound to views under
     * that root, and the views of this widget's own layout are no longer referenced.
     */
    public void findView(View rootView) {
        this.rootView = rootView;
        ntvCurrentTime = (NumTtfTextView) rootView.findViewById(R.id.ntv_current_time);
        ntvTotalTimes = (NumTtfTextView) rootView.findViewById(R.id.ntv_total_times);
        layoutTitleDescription = (LinearLayout) rootView.findViewById(R.id.layout_title_description);
        tvJpShow = (NumTtfTextView) rootView.findViewById(R.id.tv_jp_show);
        tvJpShowUnit = (TextView) rootView.findViewById(R.id.tv_jp_show_unit);
        layoutJpMain = (LinearLayout) rootView.findViewById(R.id.layout_jp_main);
        ntvJpLeft = (NumTtfTextView) rootView.findViewById(R.id.ntv_jp_left);
        tvJpLeftUnit = (TextView) rootView.findViewById(R.id.tv_jp_left_unit);
        ntvJpRight = (NumTtfTextView) rootView.findViewById(R.id.ntv_jp_right);
        tvJpRightUnit = (TextView) rootView.findViewById(R.id.tv_jp_right_unit);
        layoutJumpSub = (LinearLayout) rootView.findViewById(R.id.layout_jump_sub);
    }
}
