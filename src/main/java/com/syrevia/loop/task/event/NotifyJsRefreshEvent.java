/*
 * An immutable event holding the tag that selects which web pages reload, read through getUrlTag.
 */
package com.syrevia.loop.task.event;

/**
 * Posted to make the web pages with this tag reload their data.
 */
public class NotifyJsRefreshEvent {
    private final String urlTag;

    public NotifyJsRefreshEvent(String urlTag) {
        this.urlTag = urlTag;
    }

    public String getUrlTag() {
        return urlTag;
    }
}
