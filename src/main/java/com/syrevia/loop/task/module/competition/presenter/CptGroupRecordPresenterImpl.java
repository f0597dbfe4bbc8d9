/*
 * Loads pages of the user's team records from ApiManager and passes each page to the view with the
 * caller's append flag. start asks for page 1 with a size of 10 and no append. Failure and error
 * both end in requestGroupRecordFailed, and an error is also reported.
 */
package com.syrevia.loop.task.module.competition.presenter;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.module.competition.contract.grouprecord.CptGroupRecordPresenter;
import com.syrevia.loop.task.module.competition.contract.grouprecord.CptGroupRecordView;

import java.util.List;

/**
 * The pages of the user's ended team competitions.
 */
public class CptGroupRecordPresenterImpl implements CptGroupRecordPresenter {
    private final CptGroupRecordView view;

    public CptGroupRecordPresenterImpl(CptGroupRecordView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadMore(1, 10, false);
    }

    @Override
    public void loadMore(int page, int size, final boolean append) {
        ApiManager.getInstance().getGroupRecords(page, size, new ResponseCallback<List<RespCompetitionHistoryEntity.FinishBean>>() {
            @Override
            public void onSuccess(List<RespCompetitionHistoryEntity.FinishBean> data, String msg) {
                view.setDataToGroupList(data, append);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                // The server's message is dropped here; only the view's failure call runs.
                view.requestGroupRecordFailed();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
                view.requestGroupRecordFailed();
            }
        });
    }
}
