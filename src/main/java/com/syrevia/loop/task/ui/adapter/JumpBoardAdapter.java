/*
 * A RankBoardAdapter for the rope board. It feeds the base class the list and own entry of a
 * RespJumpRopeRank, formats each number as turns, and forwards previous-month and next-month
 * requests to an optional OnBoardActionListener.
 */
package com.syrevia.loop.task.ui.adapter;

import android.app.Activity;

import com.bradetro.frame.moudle.bean.RespJumpRopeRank;
import com.syrevia.loop.R;

/**
 * The monthly rope board: places by turns.
 */
public class JumpBoardAdapter extends RankBoardAdapter {

    private OnBoardActionListener listener;

    public JumpBoardAdapter(Activity activity) {
        super(activity);
    }

    public void setOnBoardActionListener(OnBoardActionListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the rank list, the user's own entry and the picture URL on to setPlaces; rank must
     * not be null.
     */
    public void setData(RespJumpRopeRank rank, String picUrl) {
        setPlaces(rank.getList(), rank.getMy(), picUrl);
    }

    @Override
    String formatNumber(int number) {
        return activity.getString(R.string.board_turns_format, number);
    }

    @Override
    void previousMonth() {
        // With no listener set, month navigation does nothing; the same holds for nextMonth.
        if (listener != null) {
            listener.onPrevious();
        }
    }

    @Override
    void nextMonth() {
        if (listener != null) {
            listener.onNext();
        }
    }

    public interface OnBoardActionListener {
        void onNext();

        void onPrevious();
    }
}
