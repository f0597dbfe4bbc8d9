/*
 * Shows an attempt's result and the attempts left, and offers two ways out. Callers set the texts
 * through setRemainState and setResult, and hand in listeners. Both buttons close the dialog
 * before passing the click on.
 */
package com.syrevia.loop.task.blejump.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.JumpCountFormatter;

/**
 * A competition attempt's result: its turns (mode 1) or its time (mode 2), the attempts left, and
 * the way on to the next attempt or out.
 */
public class JumpResultDialog extends Dialog {
    private final TextView tvResult;
    private final TextView tvRemain;
    private final TextView tvNext;
    private final TextView tvClose;

    public JumpResultDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_jump_result);
        tvResult = findViewById(R.id.tv_jump_result);
        tvRemain = findViewById(R.id.tv_jump_result_remain);
        tvNext = findViewById(R.id.tv_jump_result_next);
        tvClose = findViewById(R.id.tv_jump_result_close);
    }

    /**
     * A given-up attempt says so instead of the attempts left.
     */
    public void setRemainState(int remainTimes, int total, boolean deserted) {
        // A deserted attempt wins over the count; otherwise, with 2 of 3 left, the remain text is
        // filled with 2 and 3.
        tvRemain.setText(deserted ? getContext().getString(R.string.jump_result_deserted)
                : getContext().getString(R.string.jump_result_remain, remainTimes, total));
    }

    public void setResult(int mode, int value) {
        // Only mode 2 is a time, shown as mm:ss, so 95 shows "01:35". Every other mode shows value
        // as a count.
        tvResult.setText(mode == 2 ? JumpCountFormatter.format(value)
                : getContext().getString(R.string.jump_result_count, value));
    }

    public void setNextListener(final View.OnClickListener listener) {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog is dismissed first, it is already gone when the listener
                // runs. The listener must not be null, or the click throws after the dialog
                // closes.
                dismiss();
                listener.onClick(v);
            }
        });
    }

    public void setCloseListener(final View.OnClickListener listener) {
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
    }
}
