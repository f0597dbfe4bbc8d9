/*
 * Shows the standings of one competition in a pull-to-refresh list. Details are loaded for the
 * competition id read from the hosting CompetitionActivity. A load runs when the view is created,
 * on a pull-down, and whenever a CompetitionRefreshEvent arrives on EventBus. Each response
 * chooses between an individual-race adapter and a team-race adapter by group type, and builds one
 * row bean per list entry. Successful data is also handed back to the activity through fillData.
 * The host must be a CompetitionActivity, because onAttach casts it.
 */
package com.syrevia.loop.task.module.competition.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.ReqCptDetail;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.bean.SingleCptBean;
import com.syrevia.loop.task.bean.TeamCptBean;
import com.syrevia.loop.task.event.CompetitionRefreshEvent;
import com.syrevia.loop.task.module.competition.ui.CompetitionActivity;
import com.syrevia.loop.task.module.competition.ui.SingleCptAdapter;
import com.syrevia.loop.task.module.competition.ui.TeamCptAdapter;
import com.syrevia.loop.task.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 赛事-赛况Fragment
 */
public class CompetitionSituationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private SingleCptAdapter singleAdapter;//个人赛赛况
    private TeamCptAdapter teamAdapter;//团队赛赛况

    /**
     * Set in onAttach. It supplies the competition id for every load and receives the loaded
     * details; a host of any other type makes the cast throw ClassCastException.
     */
    private CompetitionActivity activity;

    //赛事id
    private String competitionId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (CompetitionActivity) activity;
    }

    public static CompetitionSituationFragment newInstance() {
        return new CompetitionSituationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, so events are delivered for the
        // fragment's whole created lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onRefreshEvent(CompetitionRefreshEvent event) {
        if (event != null) {
            loadDetail(event.isShowLoading());
        } else {
            loadDetail(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cpt_situation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The first load shows no spinner.
        loadDetail(false);
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(R.color.app_enable_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Every callback path goes through showDetail, which stops the spinner. Failures pass null, so
     * the current list stays as it is. Only a success with non-null data also reaches
     * activity.fillData. On onError the throwable is additionally sent to ErrorReporter.
     */
    private void loadDetail(boolean showLoading) {
        setRefreshing(showLoading);
        competitionId = activity.getCompetitionId();
        ApiManager.getInstance().getCompetitionDetail(competitionId, new ResponseCallback<ReqCptDetail>() {
            @Override
            public void onSuccess(ReqCptDetail data, String msg) {
                showDetail(data);
                if (data != null && activity != null) {
                    activity.fillData(data);
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                showDetail(null);
            }

            @Override
            public void onError(Throwable throwable) {
                showDetail(null);
                ErrorReporter.report(throwable);
            }
        });
    }

    /**
     * 设置下拉刷新
     */
    public void setRefreshing(boolean refreshing) {
        // The layout is null until initViews has run, so an early event or call is ignored here
        // rather than crashing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public void showDetail(ReqCptDetail data) {
        // The spinner is stopped before the null check, so it also stops after a failed load.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (data != null) {
            //"2"为团队赛
            if ("2".equals(data.getGroup_type())) {
                showTeamDetail(data);
            } else {
                showSingleAdapter(data);
            }
        }
    }

    /**
     * A new adapter is built and set on each load, replacing the previous one instead of updating
     * it.
     */
    private void showSingleAdapter(ReqCptDetail data) {
        singleAdapter = new SingleCptAdapter(getActivity());
        singleAdapter.setItemType(data.getItem_type());
        singleAdapter.setMyData(data.getMy());
        singleAdapter.setStatus(data.getStatus());
        recyclerView.setAdapter(singleAdapter);
        //只有状态为"4"时才按报名状态设置
        if (data.getStatus().equals("4")) {
            singleAdapter.setJoined(data.getIs_joined() == 1);
        } else {
            singleAdapter.setJoined(false);
        }
        singleAdapter.setData(buildSingleList(data));
    }

    /**
     * 构建个人赛赛况列表数据
     */
    private List<SingleCptBean> buildSingleList(ReqCptDetail data) {
        //数据为空
        ReqCptDetail.JoinListBean joinListBean = data.getJoin_list();
        // A missing or empty join list yields null rather than an empty list, and this null is
        // what gets passed to setData.
        if (joinListBean == null) {
            return null;
        }
        List<ReqCptDetail.JoinListBean.AllBean> list = joinListBean.getAll();
        if (list == null || list.isEmpty()) {
            return null;
        }
        //数据不为空
        int size = list.size();
        List<SingleCptBean> innerList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            SingleCptBean completeBean = new SingleCptBean();
            //1.设置赛事状态
            completeBean.setStatus(data.getStatus());
            completeBean.setIs_joined(data.getIs_joined());
            //2.设置赛况数据
            ReqCptDetail.JoinListBean.AllBean singleBean = list.get(i);
            // The rank is the position plus one, so the server's order is the ranking: the third
            // entry gets rank 3. The status, the joined flag and the item type are copied from the
            // competition into every row.
            completeBean.setRank(i + 1);
            completeBean.setMine(singleBean.getIs_mine() == 1);
            completeBean.setTotalBean(singleBean);
            completeBean.setItemType(Integer.parseInt(data.getItem_type()));
            innerList.add(completeBean);
        }
        return innerList;
    }

    //显示团队赛
    private void showTeamDetail(ReqCptDetail data) {
        // Team totals are read through data.getTotal().getRed() and getBlue() without null checks,
        // so both must be present for a team race.
        teamAdapter = new TeamCptAdapter(getActivity());
        recyclerView.setAdapter(teamAdapter);
        //设置大项  单位
        teamAdapter.setItemType(Integer.parseInt(data.getItem_type()));
        //1.设置成绩
        //红队
        teamAdapter.setRedTurnCount(String.valueOf(data.getTotal().getRed().getTurn_count()));
        teamAdapter.setRedDuration(data.getTotal().getRed().getFinished_duration());
        //蓝队
        teamAdapter.setBlueTurnCount(String.valueOf(data.getTotal().getBlue().getTurn_count()));
        teamAdapter.setBlueDuration(data.getTotal().getBlue().getFinished_duration());
        //2.设置赛况
        teamAdapter.setMyData(data.getMy());//设置报名按钮数据
        // Group id "1" maps to 1 and "2" to 2; any other value, including null, maps to 0.
        if ("1".equals(data.getGroup_id())) {
            teamAdapter.setMyGroup(1);
        } else if ("2".equals(data.getGroup_id())) {
            teamAdapter.setMyGroup(2);
        } else {
            teamAdapter.setMyGroup(0);
        }
        String status = data.getStatus();
        String winner = data.getWinner();
        // Status "4" is the only case with a winner. "red" gives 1, "blue" gives 2, and any other
        // winner value gives 3; every other status gives 0.
        if (status.equals("4")) {//setting the joined status.
            teamAdapter.setJoined(data.getIs_joined() == 1);
            //如果已经结束
            if ("red".equals(winner)) {//setting the winner
                teamAdapter.setWinner(1);
            } else if ("blue".equals(winner)) {
                teamAdapter.setWinner(2);
            } else {
                teamAdapter.setWinner(3);
            }
        } else {
            teamAdapter.setJoined(false);
            teamAdapter.setWinner(0);//no winner yet.
        }
        teamAdapter.setData(buildTeamList(data));
    }

    @Override
    public void onRefresh() {
        loadDetail(true);
    }

    /**
     * 构建团队赛赛况列表数据
     *
     * @param data 赛况数据
     */
    private List<TeamCptBean> buildTeamList(ReqCptDetail data) {
        ReqCptDetail.JoinListBean joinListBean = data.getJoin_list();
        //数据为空
        if (joinListBean == null) {
            return null;
        }
        List<ReqCptDetail.JoinListBean.RedBean> redList = joinListBean.getRed();
        List<ReqCptDetail.JoinListBean.BlueBean> blueList = joinListBean.getBlue();
        //当未有人报名时，赛况上显示成空数据
        int redSize = redList == null ? 0 : redList.size();
        int blueSize = blueList == null ? 0 : blueList.size();
        //数据有效
        int size = Integer.parseInt(data.getGroup_value());
        List<TeamCptBean> innerList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            TeamCptBean completeBean = new TeamCptBean();
            //1.setting the join_status
            completeBean.setIs_joined(data.getIs_joined());
            //2.setting the itemType
            completeBean.setItemType(Integer.parseInt(data.getItem_type()));
            //3.设置赛事状态
            completeBean.setStatus(data.getStatus());
            //4.设置赛况数据
            if (i < redSize) {
                if (redList == null || redList.isEmpty()) {
                    completeBean.setRedBean(null);
                } else {
                    ReqCptDetail.JoinListBean.RedBean redBean = redList.get(i);
                    // A null entry leaves this row's red side unset.
                    if (redBean != null) {
                        //1代表是本人
                        if (redBean.getIs_mine() == 1) {
                            completeBean.setIsMine(1);
                        } else {
                            completeBean.setIsMine(0);
                        }
                        //给红队赋值
                        completeBean.setRedBean(redBean);
                    }
                }
            } else {
                completeBean.setRedBean(null);
            }
            if (i < blueSize) {
                if (blueList == null || blueList.isEmpty()) {
                    completeBean.setBlueBean(null);
                } else {
                    ReqCptDetail.JoinListBean.BlueBean blueBean = blueList.get(i);
                    if (blueBean != null) {
                        //1代表是本人
                        if (blueBean.getIs_mine() == 1) {
                            // Blue is checked after red, so a blue "mine" entry overwrites the 1
                            // that red set with 2. A blue entry that is not mine leaves red's
                            // value in place.
                            completeBean.setIsMine(2);
                        }
                        //给蓝队赋值
                        completeBean.setBlueBean(blueBean);
                    }
                }
            } else {
                completeBean.setBlueBean(null);
            }
            innerList.add(completeBean);
        }
        return innerList;
    }
}
