/*
 * Shows the monthly rope-jump ranking one month at a time. The view is inflated once in onCreate
 * and returned from each onCreateView. currentIndex is the month offset handed to RankTimeHelper,
 * and the adapter's next and previous callbacks ask loadRank for that offset plus or minus one.
 * The field moves only when the server returns a non-empty list. Each such reply fills the user's
 * own entry with the login nickname and avatar, updates the adapter, and posts a BoardShareEvent
 * with the month, rank and result.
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

import com.bradetro.frame.moudle.bean.RespJumpRopeRank;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.RankTimeHelper;
import com.syrevia.loop.task.bean.BoardShareBean;
import com.syrevia.loop.task.event.BoardShareEvent;
import com.syrevia.loop.task.ui.adapter.JumpBoardAdapter;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.utils.CustToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BoardJumpFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private JumpBoardAdapter boardAdapter;
    private RespLoginEntity userEntity;

    /**
     * Inflated without a parent in onCreate, so the same hierarchy, adapter and listener outlive
     * view destruction and are returned again by onCreateView.
     */
    private View rootView;
    private View loadingView;
    private TextView emptyHintView;

    /**
     * Month offset of the shown ranking, starting at 0; changed only in loadRank's success branch
     * and reset in onDestroyView.
     */
    private int currentIndex = 0;
    /**
     * One bean, refilled and posted again on every successful load.
     */
    private BoardShareBean shareBean = new BoardShareBean();

    public static BoardJumpFragment newInstance() {
        BoardJumpFragment fragment = new BoardJumpFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_jump_board,null,false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_jump_board);
        loadingView = rootView.findViewById(R.id.view_blank_loading);
        emptyHintView = (TextView) rootView.findViewById(R.id.tv_empty_hint);
        setupRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is returned and no ranking is requested.
        if (container == null) {
            return null;
        }
        // Read before loadRank because its success callback copies nickname, avatar and uid from
        // this entity.
        userEntity = AchievementStore.getLoginEntity(getContext());
        loadRank(currentIndex,0);

        return rootView;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        boardAdapter = new JumpBoardAdapter(getActivity());
        recyclerView.setAdapter(boardAdapter);

        boardAdapter.setOnBoardActionListener(new JumpBoardAdapter.OnBoardActionListener() {
            @Override
            public void onNext() {
                loadRank(currentIndex,1);
            }

            @Override
            public void onPrevious() {
                loadRank(currentIndex,-1);
            }
        });
    }

    /**
     * The parameter shadows the field, and the request uses currentIndex + operate: from 0,
     * onPrevious asks for offset -1. The field takes that value only if the reply's list is
     * non-empty, so an empty month keeps the old offset and shows the empty hint.
     */
    private void loadRank(int currentIndex, int operate) {
        final int[] yearMonth = RankTimeHelper.getYearMonth(currentIndex + operate);
        final String jumpRankTime = RankTimeHelper.formatRankTime(yearMonth[0], yearMonth[1]);
        JumpRopeHttpClient.getInstance().getJumpRopeRank(getActivity(), jumpRankTime, new ResponseCallback<RespJumpRopeRank>() {
            @Override
            public void onSuccess(RespJumpRopeRank data, String msg) {
                if (data.getList() != null && data.getList().size() > 0) {
                    data.getMy().setName(userEntity.getNickname());
                    data.getMy().setAvatarUrl(userEntity.getAvatar());
                    BoardJumpFragment.this.currentIndex = currentIndex + operate;
                    boardAdapter.setCurrentIndex(BoardJumpFragment.this.currentIndex);
                    boardAdapter.setData(data, data.getPic_url());

                    shareBean.setUid(userEntity.getUid());
                    shareBean.setType("rope");
                    shareBean.setShareData(RankTimeHelper.buildShareData(getContext(),yearMonth[0],yearMonth[1]));
                    shareBean.setYear(yearMonth[0]);
                    shareBean.setMonth(yearMonth[1]);
                    shareBean.setRank(data.getMy().getRank());
                    shareBean.setResult(data.getMy().getNumber());
                    // The event carries the month just requested together with the rank and number
                    // from data.getMy().
                    postShareEvent(shareBean);

                    emptyHintView.setVisibility(View.GONE);
                } else {
                    emptyHintView.setVisibility(View.VISIBLE);
                }
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, String msg, Throwable t) {
                // Failure and error both leave loadingView visible; failure toasts the server
                // message, while error is printed and passed to ErrorReporter.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView then loads offset 0, so a rebuilt view opens on that month rather
        // than the one last shown.
        currentIndex = 0;
    }

    private void postShareEvent(BoardShareBean boardShareBean) {
        EventBus.getDefault().post(new BoardShareEvent(boardShareBean));
    }
}
