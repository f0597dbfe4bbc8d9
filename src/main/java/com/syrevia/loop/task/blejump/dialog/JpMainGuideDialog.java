/*
 * Shows a guide dialog from the jump-main guide layout containing two image views, and exposes
 * both through getters. The dialog sets no listeners or images on them itself. The layout is set
 * before binding, because the binding looks up the views in the window.
 */
package com.syrevia.loop.task.blejump.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.dialog.BaseDialog;

public class JpMainGuideDialog extends BaseDialog{
    @BindView(R.id.iv_jpmain_other)
    ImageView ivJpmainOther;
    @BindView(R.id.iv_jpmain_loop)
    ImageView ivJpmainLoop;

    public JpMainGuideDialog(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public JpMainGuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initLayout();
    }

    private void initLayout(){
        setContentView(R.layout.dialog_jumpmain_guide);
        ButterKnife.bind(this);
    }

    public ImageView getOtherImage(){
        return ivJpmainOther;
    }

    public ImageView getLoopImage(){
        return ivJpmainLoop;
    }



}
