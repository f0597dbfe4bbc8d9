/*
 * An immutable event that wraps the BoardShareBean to be shared. The bean is stored as passed, not
 * copied, and getShareBean returns it.
 */
package com.syrevia.loop.task.event;

import com.syrevia.loop.task.bean.BoardShareBean;

/**
 * Posted to share a leaderboard entry.
 */
public class BoardShareEvent {
    private final BoardShareBean shareBean;

    public BoardShareEvent(BoardShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public BoardShareBean getShareBean() {
        return shareBean;
    }
}
