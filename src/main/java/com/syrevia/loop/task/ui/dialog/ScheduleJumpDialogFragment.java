/*
 * Dialog fragment that shows a status message with an icon, using one of five styles passed in as
 * a fragment argument. getInstance stores the style in the arguments. onCreate inflates the layout
 * and sets the title, content, icon and placeholder for that style. onCreateDialog then wraps the
 * prepared view in an AlertDialog, and the optional OnDissListener is told when the dialog is
 * dismissed.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevia.loop.R;

public class ScheduleJumpDialogFragment extends DialogFragment {

    /**
     * Argument key under which getInstance stores the style and onCreate reads it back.
     */
    private static final String STYLE = "style";

    public static final int STYLE_PASS_COMPLETED = 1;
    public static final int STYLE_PASS = 2;
    public static final int STYLE_FINE_COMPLETED = 3;
    public static final int STYLE_FINE = 4;
    public static final int STYLE_COMPLETED = 5;

    /**
     * Inflated in onCreate, which the framework runs before onCreateDialog, so the builder
     * receives an already configured view.
     */
    View view;
    OnDissListener listener;
    private View lineSchedulePlaceholder;
    private TextView tvScheduleContent;
    private ImageView ivSchedule;
    private TextView tvScheduleTitle;


    /**
     * @param style one of the STYLE_* constants
     */
    public static ScheduleJumpDialogFragment getInstance(int style) {
        // Carrying the style in the arguments rather than in a field lets the fragment manager
        // hand it back when the fragment is recreated.
        ScheduleJumpDialogFragment dialogFragment = new ScheduleJumpDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STYLE, style);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jump_schedule, null);
        lineSchedulePlaceholder = view.findViewById(R.id.line_schedule_placeholder);
        tvScheduleContent = (TextView) view.findViewById(R.id.tv_schedule_content);
        ivSchedule = (ImageView) view.findViewById(R.id.iv_schedule);
        tvScheduleTitle = (TextView) view.findViewById(R.id.tv_schedule_title);

        Bundle arguments = getArguments();
        // A value outside the five constants matches no case and leaves the layout exactly as
        // inflated.
        switch (arguments.getInt(STYLE)) {
            case STYLE_PASS_COMPLETED:
                setPass(true);
                break;
            case STYLE_PASS:
                setPass(false);
                break;
            case STYLE_FINE_COMPLETED:
                setFine(true);
                break;
            case STYLE_FINE:
                setFine(false);
                break;
            case STYLE_COMPLETED:
                setCompleted();
                break;
        }


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // DialogFragment gets this callback however its dialog closes, so the listener hears about
        // every closing and not only programmatic ones.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Both variants share the title and the icon. When incomplete, the content text is hidden and
     * the placeholder line shown; when complete, the content appears and the placeholder is
     * hidden, so exactly one of the two is visible.
     */
    private void setPass(boolean isComplete) {
        if (!isComplete) {
            tvScheduleTitle.setText(R.string.jump_schedule_pass_title);
            tvScheduleContent.setVisibility(View.GONE);
            ivSchedule.setImageResource(R.mipmap.pop_ico_good);
            lineSchedulePlaceholder.setVisibility(View.VISIBLE);

        } else {
            tvScheduleTitle.setText(R.string.jump_schedule_pass_title);
            tvScheduleContent.setText(R.string.jump_schedule_pass_content);
            tvScheduleContent.setVisibility(View.VISIBLE);
            ivSchedule.setImageResource(R.mipmap.pop_ico_good);
            lineSchedulePlaceholder.setVisibility(View.GONE);

        }
    }

    /**
     * Uses the pass content string as a smaller 14 sp title, with its own icon and no content
     * line.
     */
    private void setCompleted() {
        tvScheduleTitle.setTextSize(14);
        tvScheduleTitle.setText(R.string.jump_schedule_pass_content);
        tvScheduleContent.setVisibility(View.GONE);
        ivSchedule.setImageResource(R.mipmap.pop_ico_complete);
        lineSchedulePlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as setPass, with the fine title and icon; the completed variant reuses the pass
     * content string.
     */
    private void setFine(boolean isComplete) {
        if (!isComplete) {
            tvScheduleTitle.setText(R.string.jump_schedule_fine_title);
            tvScheduleContent.setVisibility(View.GONE);
            ivSchedule.setImageResource(R.mipmap.pop_ico_great);
            lineSchedulePlaceholder.setVisibility(View.VISIBLE);

        } else {
            tvScheduleTitle.setText(R.string.jump_schedule_fine_title);
            tvScheduleContent.setText(R.string.jump_schedule_pass_content);
            tvScheduleContent.setVisibility(View.VISIBLE);
            ivSchedule.setImageResource(R.mipmap.pop_ico_great);
            lineSchedulePlaceholder.setVisibility(View.GONE);

        }
    }

    /**
     * The listener lives only in this instance, not in the arguments.
     */
    public void setListener(OnDissListener listener) {
        this.listener = listener;
    }

}
