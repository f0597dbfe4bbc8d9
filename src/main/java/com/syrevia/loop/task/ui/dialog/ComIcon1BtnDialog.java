/*
 * A one-button dialog with a title, icon and content text; the views are public fields and also
 * have getters, so callers fill them and attach the button action after construction.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevia.loop.R;

public class ComIcon1BtnDialog extends Dialog {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_ok)
    public TextView tvOk;

    public ComIcon1BtnDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public ComIcon1BtnDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        initViews();
    }

    private void initViews() {
        // Setting the layout first gives ButterKnife the views it binds into the four fields.
        setContentView(R.layout.dialog_com_icon_1btn);
        ButterKnife.bind(this);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvOk() {
        return tvOk;
    }
}
