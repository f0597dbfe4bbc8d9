/*
 * Selectable row with a title, a description, an optional arrow and an optional tip view. A tap
 * only ever checks it, while setCheck sets either state. Both go through toggleView, which
 * repaints for the state and notifies the listener every time, even if nothing changed. RewardView
 * uses it as a row that is checked by tap and cleared after submit.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrevia.loop.R;

/**
 * 选择框
 */

public class SelectChildView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView mTitleView;
    private TextView mDescView;
    private LinearLayout mGroupView;

    private OnItemSelectChangeListener mListener;
    private View arrowRight;
    /**
     * Starts false, but colors are applied only on the first toggle; until then the layout's own
     * colors show.
     */
    private boolean isCheck;


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
        toggleView();
    }

    public SelectChildView(Context context) {
        this(context, null);
    }


    public SelectChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SelectChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setOnClickListener(this);
        // inflate attaches the layout to this row, so lookups through this or the returned root
        // find the same views.
        View rootView = inflate(context, R.layout.widget_selectchild_view, this);
        mGroupView = (LinearLayout) rootView.findViewById(R.id.ll_group);
        arrowRight = rootView.findViewById(R.id.arrow_right);
        mTitleView = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        mDescView = (TextView) findViewById(R.id.tv_desc);
        // Null when the layout lacks this ID; showTip checks for that.
        advanceView = findViewById(R.id.tv_create_in_advance);
    }

    private View advanceView;

    public void showTip() {
        if (advanceView != null)
            advanceView.setVisibility(VISIBLE);
    }

    public void setContent(String title, String description) {
        mTitleView.setText(title);
        mDescView.setText(description);
    }

    public void hideTopLine() {
        View topView = mGroupView.findViewById(R.id.top_line);
        topView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Tapping a checked row leaves it checked; only setCheck(false) clears it.
        if (!isCheck)
            isCheck = true;
        toggleView();
    }

    public String getTitle() {
        return mTitleView.getText().toString();
    }

    private void toggleView() {
        if (isCheck) {
            // Checked rows get white title and description text on the text_gray_dark color.
            mGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray_dark));
            mTitleView.setTextColor(Color.WHITE);
            mDescView.setTextColor(Color.WHITE);
        } else {
            mGroupView.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
            mTitleView.setTextColor(mContext.getResources().getColor(R.color.text_black));
            mDescView.setTextColor(mContext.getResources().getColor(R.color.text_gray_light));
        }
        // Fires on every toggle, including setCheck with the current state and repeated taps on a
        // checked row.
        if (mListener != null) {
            mListener.onCheckedChanged(this, isCheck);
        }
    }


    public void setOnItemSelectChangeListener(OnItemSelectChangeListener listener) {
        mListener = listener;
    }

    public void showArrow() {
        if (arrowRight != null) {
            arrowRight.setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemSelectChangeListener {
        void onCheckedChanged(SelectChildView itemView, boolean isChecked);
    }
}
