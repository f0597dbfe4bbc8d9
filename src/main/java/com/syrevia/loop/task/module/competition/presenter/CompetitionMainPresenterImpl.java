/*
 * Loads the arena list one page at a time through ApiManager. Each page is split into four lists
 * by the items' category and handed to the view along with the count, banner and qualified values.
 * The first load and later pages share one path; only the more flag differs, and it tells the view
 * whether to append and which failure call to make. A separate call joins a random competition and
 * passes its id to the view.
 */
package com.syrevia.loop.task.module.competition.presenter;

import com.bradetro.frame.moudle.bean.RespCompetitionMainEntity;
import com.bradetro.frame.moudle.bean.RespRandomJoinEntity;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.module.competition.contract.main.CompetitionMainPresenter;
import com.syrevia.loop.task.module.competition.contract.main.CompetitionMainView;
import com.syrevia.loop.utils.CenterToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the arena's pages and splits each into its four groups: invited, joined, official, open.
 */
public class CompetitionMainPresenterImpl implements CompetitionMainPresenter {
    /**
     * This is the number of lists that groups always builds, so each item's category must lie
     * between 0 and 3.
     */
    private static final int GROUPS = 4;
    private final CompetitionMainView view;

    public CompetitionMainPresenterImpl(CompetitionMainView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The first load is always page 1 with a size of 10 and more set to false, so a failure
        // here goes to requestMainDataFailed.
        load(1, 10, false);
    }

    @Override
    public void loadMore(int page, int size) {
        load(page, size, true);
    }

    /**
     * more is final because the callbacks read it after the request returns.
     */
    private void load(int page, int size, final boolean more) {
        ApiManager.getInstance().getCompetitionMain(page, size, new ResponseCallback<RespCompetitionMainEntity>() {
            @Override
            public void onSuccess(RespCompetitionMainEntity data, String msg) {
                // The count, banner and qualified values travel with the grouped page in a single
                // view call.
                view.setDataToList(groups(data.list), data.count, data.banner, data.qualified, more);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                CenterToastUtil.show(msg);
                failed(more);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
                failed(more);
            }
        });
    }

    /**
     * Picks the failure call by load kind: true means a later page failed, and false means the
     * first page did.
     */
    private void failed(boolean more) {
        if (more) {
            view.requestMoreFailed();
        } else {
            view.requestMainDataFailed();
        }
    }

    /**
     * Always returns four lists, empty ones included, so the view can index groups 0 to 3 even for
     * a null or empty page. For example, items with categories 1, 1 and 3 give list sizes 0, 2, 0
     * and 1, with server order kept inside each list.
     */
    private static List<List<RespCompetitionMainEntity.ListBean>> groups(List<RespCompetitionMainEntity.ListBean> list) {
        List<List<RespCompetitionMainEntity.ListBean>> groups = new ArrayList<>();
        for (int i = 0; i < GROUPS; i++) {
            groups.add(new ArrayList<RespCompetitionMainEntity.ListBean>());
        }
        if (list != null) {
            for (RespCompetitionMainEntity.ListBean item : list) {
                groups.get(item.category).add(item);
            }
        }
        return groups;
    }

    @Override
    public void joinRandomCompetition() {
        ApiManager.getInstance().joinRandomCompetition(new ResponseCallback<RespRandomJoinEntity>() {
            @Override
            public void onSuccess(RespRandomJoinEntity data, String msg) {
                // Success always passes true together with the joined competition's id; failure
                // and error both end in onGetRandomCompetitionFailed.
                view.onGetRandomCompetitionSuccess(true, data.getCompetition_id());
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                CenterToastUtil.show(msg);
                view.onGetRandomCompetitionFailed();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
                view.onGetRandomCompetitionFailed();
            }
        });
    }
}
