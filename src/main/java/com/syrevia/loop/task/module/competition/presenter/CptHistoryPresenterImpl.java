/*
 * Loads the history in pages. The first page (page 1, size 10) goes whole to setDataToHistoryList.
 * Later pages pass only their finished list to setDataToFinishedList. Any failure is first shown
 * or reported, then followed by onRequestFinishedListFailed.
 */
package com.syrevia.loop.task.module.competition.presenter;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.module.competition.contract.history.CptHistoryPresenter;
import com.syrevia.loop.task.module.competition.contract.history.CptHistoryView;
import com.syrevia.loop.utils.CenterToastUtil;

/**
 * The user's competitions: the first page with the cups, then further pages of the finished ones.
 */
public class CptHistoryPresenterImpl implements CptHistoryPresenter {
    private final CptHistoryView view;

    public CptHistoryPresenterImpl(CptHistoryView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        load(1, 10, false);
    }

    @Override
    public void loadMore(int page, int size) {
        load(page, size, true);
    }

    private void load(int page, int size, final boolean more) {
        ApiManager.getInstance().getCompetitionHistory(page, size, new ResponseCallback<RespCompetitionHistoryEntity>() {
            @Override
            public void onSuccess(RespCompetitionHistoryEntity data, String msg) {
                // more picks where the data goes: a later page only adds finished competitions,
                // while the first page carries the whole entity, cups included.
                if (more) {
                    view.setDataToFinishedList(data.getFinish());
                } else {
                    view.setDataToHistoryList(data);
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                // The same view failure call serves both the first page and later ones.
                CenterToastUtil.show(msg);
                view.onRequestFinishedListFailed();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
                view.onRequestFinishedListFailed();
            }
        });
    }
}
