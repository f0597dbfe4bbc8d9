/*
 * Shows the monthly training ranking from StatisticHttpService, one month at a time. The view
 * hierarchy is inflated in onCreate and handed back by every onCreateView. currentIndex holds the
 * month offset given to RankTimeHelper, and the adapter's page callbacks request that offset plus
 * or minus one. The offset is kept only when the reply has entries. A filled reply gets the login
 * nickname and avatar on the user's own row and refreshes the adapter. It also posts a
 * BoardShareEvent of type training with the month, rank and result.
 */
package com.syrevia.loop.task.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespTrainRank;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.StatisticHttpService;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.RankTimeHelper;
import com.syrevia.loop.task.bean.BoardShareBean;
import com.syrevia.loop.task.event.BoardShareEvent;
import com.syrevia.loop.task.ui.adapter.TrainBoardAdapter;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.utils.CustToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BoardTrainFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TrainBoardAdapter adapter;
    private RespLoginEntity userEntity;

    /**
     * Created in onCreate with no parent and reused across onCreateView calls, so adapter and page
     * listener are set up once per fragment instance.
     */
    private View rootView;
    private View loadingView;
    private TextView emptyHintView;

    /**
     * Month offset currently displayed; 0 at start, updated only after a non-empty reply and
     * cleared in onDestroyView.
     */
    private int currentIndex = 0;
    /**
     * Reused for every share event rather than built per load.
     */
    BoardShareBean shareBean = new BoardShareBean();

    public static BoardTrainFragment newInstance() {
        BoardTrainFragment fragment = new BoardTrainFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_train_board,null,false);
        loadingView = rootView.findViewById(R.id.view_blank_loading);
        emptyHintView = (TextView) rootView.findViewById(R.id.tv_empty_hint);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_train_board);
        setupRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No container means nothing is requested and no view is attached.
        if (container == null) {
            return null;
        }
        // Must be set before loadRank, since onSuccess reads avatar, nickname and uid from it.
        userEntity = AchievementStore.getLoginEntity(getContext());
        loadRank(currentIndex,0);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes the next onCreateView request offset 0 instead of the last month shown.
        currentIndex = 0;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TrainBoardAdapter(getActivity());
        adapter.setOnBoardPageListener(new TrainBoardAdapter.OnBoardPageListener() {
            @Override
            public void onNext() {
                loadRank(currentIndex,1);
            }

            @Override
            public void onPrevious() {
                loadRank(currentIndex,-1);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * currentIndex here is the parameter, not the field: offset 0 with onNext requests offset 1.
     * The field becomes 1 only when that month's list has rows; otherwise the empty hint appears
     * and paging stays where it was.
     */
    private void loadRank(int currentIndex, int operate) {
        final int[] yearMonth = RankTimeHelper.getYearMonth(currentIndex+operate);
        final String jumpRankTime = RankTimeHelper.formatRankTime(yearMonth[0], yearMonth[1]);
        StatisticHttpService.getInstance().getTrainRank(getActivity(), jumpRankTime, new ResponseCallback<RespTrainRank>() {
            @Override
            public void onSuccess(RespTrainRank data, String msg) {
                if (data.getList() != null && data.getList().size() > 0) {
                    data.getMy().setAvatarUrl(userEntity.getAvatar());
                    data.getMy().setName(userEntity.getNickname());
                    BoardTrainFragment.this.currentIndex = currentIndex + operate;
                    adapter.setCurrentIndex(BoardTrainFragment.this.currentIndex);
                    adapter.setData(data, data.getPic_url());

                    shareBean.setUid(userEntity.getUid());
                    shareBean.setType("training");
                    shareBean.setShareData(RankTimeHelper.buildShareData(getContext(),yearMonth[0],yearMonth[1]));
                    shareBean.setYear(yearMonth[0]);
                    shareBean.setMonth(yearMonth[1]);
                    shareBean.setRank(data.getMy().getRank());
                    shareBean.setResult(data.getMy().getNumber());
                    // Shares the requested month together with the rank and number that
                    // data.getMy() reports for the user.
                    postShareEvent(shareBean);

                    emptyHintView.setVisibility(View.GONE);
                } else {
                    emptyHintView.setVisibility(View.VISIBLE);
                }
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, String msg, Throwable t) {
                // Failure and error keep loadingView shown; failure toasts the message, error is
                // printed and sent to ErrorReporter.
                loadingView.setVisibility(View.VISIBLE);
                CustToastUtil.show(msg, false);
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.VISIBLE);
                e.printStackTrace();
                ErrorReporter.report(e);
            }
        });
    }

    private void postShareEvent(BoardShareBean boardShareBean) {
        EventBus.getDefault().post(new BoardShareEvent(boardShareBean));
    }
}
