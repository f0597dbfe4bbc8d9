/*
 * Turns RankBoardAdapter into the monthly training board: a RespTrainRank supplies the places and
 * the user's own entry, numbers are read as seconds, and the month buttons are forwarded to an
 * OnBoardPageListener.
 */
package com.syrevia.loop.task.ui.adapter;

import android.app.Activity;

import com.bradetro.frame.moudle.bean.RespTrainRank;
import com.syrevia.loop.logiclayer.DurationFormatter;

/**
 * The monthly training board: places by time trained in courses.
 */
public class TrainBoardAdapter extends RankBoardAdapter {

    private OnBoardPageListener listener;

    public TrainBoardAdapter(Activity activity) {
        super(activity);
    }

    public void setOnBoardPageListener(OnBoardPageListener listener) {
        this.listener = listener;
    }

    public void setData(RespTrainRank rank, String picUrl) {
        // getList becomes the places and getMy the own row; a null getMy leaves the board without
        // the highlighted own row.
        setPlaces(rank.getList(), rank.getMy(), picUrl);
    }

    @Override
    String formatNumber(int seconds) {
        // Each place's number is treated as seconds trained.
        return DurationFormatter.formatDuration(activity, seconds);
    }

    @Override
    void previousMonth() {
        // Without a listener the month buttons do nothing; the listener is expected to load the
        // other month and call setData again.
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

    public interface OnBoardPageListener {
        void onNext();

        void onPrevious();
    }
}
