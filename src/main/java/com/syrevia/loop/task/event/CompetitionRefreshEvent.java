/*
 * An immutable event holding one flag fixed at construction. Subscribers read isShowLoading to
 * decide whether the reload shows an indicator.
 */
package com.syrevia.loop.task.event;

/**
 * Posted when the competition screen must reload, with or without a loading indicator.
 */
public class CompetitionRefreshEvent {
    private final boolean showLoading;

    public CompetitionRefreshEvent(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }
}
