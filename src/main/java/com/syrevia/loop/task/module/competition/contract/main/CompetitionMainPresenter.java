/*
 * The arena presenter: start, paging by number and size, and a request to join a random
 * competition.
 */
package com.syrevia.loop.task.module.competition.contract.main;

public interface CompetitionMainPresenter {

    /** Loads the first page. */
    void start();

    void loadMore(int page, int size);

    void joinRandomCompetition();
}
