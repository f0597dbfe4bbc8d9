/*
 * start does the first load; loadMore requests a page by number and size, and whether to append
 * it.
 */
package com.syrevia.loop.task.module.competition.contract.grouprecord;

public interface CptGroupRecordPresenter {

    void start();

    void loadMore(int page, int size, boolean append);
}
