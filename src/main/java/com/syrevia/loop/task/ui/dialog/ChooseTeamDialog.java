/*
 * Lets the user pick the red or blue team and reports the choice as 0 or 1 to the listener,
 * passing the dialog itself so the listener can close it; the dialog never dismisses itself on a
 * pick, though touching outside cancels it.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.syrevia.loop.R;

public class ChooseTeamDialog extends Dialog implements View.OnClickListener {

    public ChooseTeamDialog(Context context, OnWhichTeamListener listener) {
        super(context, R.style.MyDialogStyle);
        this.mListener = listener;
        init(context);
    }


    private void init(Context context) {
        View view = View.inflate(context, R.layout.dialog_cpt_choose_team_layout, null);
        setContentView(view);
        view.findViewById(R.id.tv_red_team).setOnClickListener(this);
        view.findViewById(R.id.tv_blue_team).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }


    private OnWhichTeamListener mListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_red_team:
                // With a null listener a tap does nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.onWhichClick(this, 0);
                }
                break;
            case R.id.tv_blue_team:
                if (mListener != null) {
                    mListener.onWhichClick(this, 1);
                }
                break;
        }
    }

    public interface OnWhichTeamListener {
        void onWhichClick(ChooseTeamDialog dialog, int which);
    }
}
