/*
 * Modal dialog with a title and two buttons for leaving a team competition. It only reports which
 * button was pressed and leaves dismissing to the caller. Clicks on tv_back and tv_continue reach
 * onClick, which passes this dialog and 0 or 1 to the listener. The setters change the texts after
 * construction.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syrevia.loop.R;

/**
 * team competition
 * Exit the competition dialog box
 */
public class CptExitDialog extends Dialog implements View.OnClickListener {

    private OnWhichClickListener mListener;
    private TextView titleView;
    private TextView leftView;
    private TextView rightView;

    public CptExitDialog(@NonNull Context context, OnWhichClickListener listener) {
        super(context, R.style.MyDialogStyle);
        this.mListener = listener;
        init(context);
    }

    private void init(@NonNull Context context) {
        View contentView = View.inflate(context, R.layout.dialog_cpt_exit_layout, null);
        setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        leftView = (TextView) contentView.findViewById(R.id.tv_back);
        leftView.setOnClickListener(this);
        rightView = (TextView) contentView.findViewById(R.id.tv_continue);
        rightView.setOnClickListener(this);
    }

    /**
     * which is 0 for tv_back and 1 for tv_continue. Clicks are ignored when no listener was given,
     * and the dialog stays open either way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                if (mListener != null) {
                    mListener.onWhichClick(this, 0);
                }
                break;
            case R.id.tv_continue:
                if (mListener != null) {
                    mListener.onWhichClick(this, 1);
                }
                break;
        }
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it, so a String argument
     * changes the title text view inside the layout, not the window title.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setLeft(String left) {
        if (leftView != null) {
            leftView.setText(left);
        }
    }

    public void setRight(String right) {
        if (rightView != null) {
            rightView.setText(right);
        }
    }

    public interface OnWhichClickListener {
        void onWhichClick(CptExitDialog dialog, int which);
    }

}
