/*
 * Confirmation dialog for switching teams in a competition. setWhichTeam builds the title from a
 * format string and the two team names. Clicks on cancel or confirm are reported to the listener
 * as 0 or 1 together with the dialog itself, and nothing here dismisses the dialog.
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
 * Switch competition dialog box
 */

public class CptSwitchTeamDialog extends Dialog implements View.OnClickListener {

    private OnWhichClickListener mListener;
    /**
     * Kept so that setWhichTeam can resolve the format string and the team-name strings after
     * construction.
     */
    private Context mContext;
    private TextView mTitle;


    public CptSwitchTeamDialog(@NonNull Context context, OnWhichClickListener listener) {
        super(context, R.style.MyDialogStyle);
        this.mListener = listener;
        this.mContext = context;
        init(context);
    }

    private void init(@NonNull Context context) {
        View contentView = View.inflate(context, R.layout.dialog_cpt_switch_team_layout, null);
        mTitle = (TextView) contentView.findViewById(R.id.tv_title);
        setContentView(contentView);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * 0 means tv_cancel and 1 means tv_confirm; with a null listener, clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mListener != null) {
                    mListener.onWhichClick(this, 0);
                }
                break;
            case R.id.tv_confirm:
                if (mListener != null) {
                    mListener.onWhichClick(this, 1);
                }
                break;
        }
    }

    /**
     * Team 1 fills the format with the red name first and the blue name second, and team 2 swaps
     * them. Any other value leaves the title text as it was.
     */
    public void setWhichTeam(int team) {
        if (mTitle != null) {
            if (team == 1) {
                mTitle.setText(String.format(mContext.getString(R.string.competition_switch_team),
                        mContext.getString(R.string.competition_red_team), mContext.getString(R.string.competition_blue_team)));
            } else if (team == 2) {
                mTitle.setText(String.format(mContext.getString(R.string.competition_switch_team),
                        mContext.getString(R.string.competition_blue_team), mContext.getString(R.string.competition_red_team)));
            }
        }
    }


    public interface OnWhichClickListener {
        void onWhichClick(CptSwitchTeamDialog dialog, int which);
    }

}
