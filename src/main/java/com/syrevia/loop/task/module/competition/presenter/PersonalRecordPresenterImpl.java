/*
 * Loads one place's records a page at a time. The key, page and size go to getPersonalRecords, and
 * the page comes back to showRecords with the caller's more flag. Failure and error both end in
 * onLoadFailed.
 */
package com.syrevia.loop.task.module.competition.presenter;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.module.competition.contract.record.PersonalRecordPresenter;
import com.syrevia.loop.task.module.competition.contract.record.PersonalRecordView;

import java.util.List;

/**
 * The pages of the user's ended solo competitions at one place.
 */
public class PersonalRecordPresenterImpl implements PersonalRecordPresenter {
    private final PersonalRecordView view;

    public PersonalRecordPresenterImpl(PersonalRecordView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadRecords(int key, int page, int size, final boolean more) {
        ApiManager.getInstance().getPersonalRecords(key, page, size, new ResponseCallback<List<RespCompetitionHistoryEntity.FinishBean>>() {
            @Override
            public void onSuccess(List<RespCompetitionHistoryEntity.FinishBean> data, String msg) {
                view.showRecords(data, more);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                // Failures show no message; an error is also reported before the view is told.
                view.onLoadFailed();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
                view.onLoadFailed();
            }
        });
    }
}
