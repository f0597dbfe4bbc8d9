/*
 * Builds a dialog with one text field for the number of turns, prefilled from the builder when
 * that number is positive. Confirming trims the field and passes its number to the listener, which
 * leaves the dialog open. Cancel only dismisses.
 */
package com.syrevia.loop.task.module.competition.ui.picker;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.syrevia.loop.R;

/**
 * Asks for a count competition's number of turns. Confirming hands the number (0 when empty) to
 * the listener, which dismisses the dialog when it takes it.
 */
public class TurnCountPickerDialog {
    private final Dialog dialog;

    private TurnCountPickerDialog(final Builder builder) {
        dialog = new Dialog(builder.activity, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_cpt_turn_count);
        final EditText countEdit = dialog.findViewById(R.id.edit_turn_count);
        // Zero or a negative count leaves the field empty.
        if (builder.turnCount > 0) {
            countEdit.setText(String.valueOf(builder.turnCount));
        }
        dialog.findViewById(R.id.tv_picker_confirm).setOnClickListener(v -> {
            String text = countEdit.getText().toString().trim();
            // An empty or all-blank field gives 0. Otherwise the trimmed text goes through
            // Integer.parseInt, so " 42 " gives 42.
            builder.listener.onTurnCountPicked(TurnCountPickerDialog.this, TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text));
        });
        dialog.findViewById(R.id.tv_picker_cancel).setOnClickListener(v -> dismiss());
    }

    public void show(Activity activity) {
        // Nothing is shown while the passed activity is finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnTurnCountPickListener {
        void onTurnCountPicked(TurnCountPickerDialog picker, int turnCount);
    }

    public static class Builder {
        private final Activity activity;
        private final OnTurnCountPickListener listener;
        /**
         * Zero by default, which leaves the field empty.
         */
        private int turnCount;

        public Builder(Activity activity, OnTurnCountPickListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder setTurnCount(int turnCount) {
            this.turnCount = turnCount;
            return this;
        }

        public TurnCountPickerDialog build() {
            return new TurnCountPickerDialog(this);
        }
    }
}
