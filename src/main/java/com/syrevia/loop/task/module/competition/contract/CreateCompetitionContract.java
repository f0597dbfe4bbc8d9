/*
 * The view and presenter pair for creating a competition; the presenter side declares no methods.
 */
package com.syrevia.loop.task.module.competition.contract;

public interface CreateCompetitionContract {

    interface View {

        void setPresenter(Presenter presenter);

        void create();
    }

    interface Presenter {
    }
}
