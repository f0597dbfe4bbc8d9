/*
 * The history presenter: start does the first load, and loadMore requests one page by number and
 * size.
 */
package com.syrevia.loop.task.module.competition.contract.history;

public interface CptHistoryPresenter {

    void start();

    void loadMore(int page, int size);
}
