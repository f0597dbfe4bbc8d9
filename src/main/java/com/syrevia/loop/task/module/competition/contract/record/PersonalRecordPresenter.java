/*
 * Contract for asking for one page of the user's records at a given place.
 */
package com.syrevia.loop.task.module.competition.contract.record;

public interface PersonalRecordPresenter {

    /** key: the place, 1 champion, 2 runner-up, 3 third. */
    void loadRecords(int key, int page, int size, boolean more);
}
