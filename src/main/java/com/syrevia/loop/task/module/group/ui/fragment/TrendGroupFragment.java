/*
 * Lists groups page by page with load-more paging, and gates the apply buttons on a
 * pending-application count fetched from the server. The layout is inflated and bound in onCreate,
 * where the fragment also registers on EventBus, and the first page is requested in onViewCreated.
 * loadGroups replaces the shown items while loadMoreGroups appends, and both keep the groups list
 * in step with the adapter so that item clicks can look up the bean by position. Refresh,
 * group-creation, profile-edit and message-viewed events reload the list, the count or the unread
 * marks.
 */
package com.syrevia.loop.task.module.group.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradetro.frame.moudle.bean.ReqGroupBean;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.redpoint.MessageViewedEvent;
import com.syrevia.loop.task.event.EditGroupProfileEvent;
import com.syrevia.loop.task.event.GroupCreateCountEvent;
import com.syrevia.loop.task.event.GroupListRefreshEvent;
import com.syrevia.loop.task.module.group.ui.SearchGroupAdapter;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;
import com.syrevia.loop.utils.CenterToastUtil;
import com.syrevia.loop.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrendGroupFragment extends BaseFragment {
    @BindView(R.id.search_click_view)
    LinearLayout searchClickView;
    @BindView(R.id.tv_apply_view)
    TextView tvApplyView;
    @BindView(R.id.no_group_view)
    LinearLayout noGroupView;
    @BindView(R.id.tv_apply_create_view)
    TextView tvApplyCreateView;

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.group_parent_view)
    LinearLayout groupParentView;
    private View rootView;
    /**
     * Count from the last successful count load; any value above zero makes the apply buttons show
     * a toast instead of opening the apply screen.
     */
    private int applyCount = 0;
    /**
     * Last requested page, counted from 1; it is reset to 1 on refresh and when the view is
     * created.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Holds the same items as the adapter, in the same order, because item clicks index into this
     * list by adapter position.
     */
    private List<ReqGroupBean> groups = new ArrayList<>();
    private SearchGroupAdapter adapter;

    private String groupUrlFormat = "http://m.sports-app.example/shschool/groupshinfo/%s.html";

    public static TrendGroupFragment newInstance() {
        TrendGroupFragment fragment = new TrendGroupFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // lifetime, even while its view is not shown.
        EventBus.getDefault().register(this);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_trend_group, null);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        // The buttons start disabled in initViews and are enabled only when this request returns a
        // non-empty count.
        loadApplyCount();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onRefreshEvent(GroupListRefreshEvent event) {
        pageIndex = 1;
        groups.clear();
        adapter.clearItems();
        loadGroups(pageIndex, pageSize);
    }

    @Subscribe
    public void onCreateGroupEvent(GroupCreateCountEvent event) {
        // The buttons stay disabled until the fresh count arrives, so a click in between cannot
        // act on the old count.
        setApplyButtonsEnabled(false);
        loadApplyCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageIndex = 1;
        loadGroups(pageIndex, pageSize);
    }

    private void loadGroups(int pageIndex, int pageSize) {
        // Loads a first page and replaces the content. A null or empty result shows the no-group
        // view and stops load-more; a non-empty one shows the list, replaces the items and
        // re-enables load-more. Every outcome ends in loadComplete, which clears the list's
        // loading state.
        GroupHttpApi.getInstance().getGroupList(getActivity().getApplicationContext(), pageIndex, pageSize, new ActivityBoundCallback<List<ReqGroupBean>>(new ActivityBoundCallback.ErrorListener() {
            @Override
            public void onLogicFailure(int errCode, String errMsg, Throwable throwable) {
                ErrorReporter.report(errCode, errMsg, throwable);
                recyclerView.loadComplete();
            }

            @Override
            public void onHttpFailure(Throwable t) {
                ErrorReporter.report(t);
                recyclerView.loadComplete();
            }
        }) {
            @Override
            public void onSuccess(List<ReqGroupBean> data, String v) {
                if (data == null || data.isEmpty()) {
                    groupParentView.setVisibility(View.INVISIBLE);
                    noGroupView.setVisibility(View.VISIBLE);
                    recyclerView.setNoMore(true);
                } else {
                    groupParentView.setVisibility(View.VISIBLE);
                    noGroupView.setVisibility(View.INVISIBLE);
                    if (adapter != null) {
                        adapter.updateItems(data);
                    }
                    groups.clear();
                    groups.addAll(data);
                    recyclerView.setNoMore(false);
                }
                recyclerView.loadComplete();
            }
        });
    }

    /**
     * Appends one page. pageIndex was already raised, and it is rolled back on failure, so a
     * failed page is requested again on the next load.
     */
    private void loadMoreGroups(int pageIndex, int pageSize) {
        GroupHttpApi.getInstance().getGroupList(getActivity().getApplicationContext(), pageIndex, pageSize, new ActivityBoundCallback<List<ReqGroupBean>>(new ActivityBoundCallback.ErrorListener() {
            @Override
            public void onLogicFailure(int errCode, String errMsg, Throwable throwable) {
                ErrorReporter.report(errCode, errMsg, throwable);
                // Rolls back only if pageIndex still equals the requested page. For example, if
                // page 3 fails after a refresh has reset pageIndex to 1, the reset value is left
                // alone instead of being dropped to 0.
                if (TrendGroupFragment.this.pageIndex == pageIndex) {
                    TrendGroupFragment.this.pageIndex--;
                }
                recyclerView.loadComplete();
            }

            @Override
            public void onHttpFailure(Throwable t) {
                if (TrendGroupFragment.this.pageIndex == pageIndex) {
                    TrendGroupFragment.this.pageIndex--;
                }
                recyclerView.loadComplete();
            }
        }) {
            @Override
            public void onSuccess(List<ReqGroupBean> data, String v) {
                // A null or empty page marks the end of the list, and pageIndex keeps that page's
                // number.
                if (data == null || data.isEmpty()) {
                    recyclerView.setNoMore(true);
                } else {
                    groups.addAll(data);
                    if (adapter != null) {
                        adapter.appendItems(data);
                    }
                }
                recyclerView.loadComplete();
            }
        });
    }

    private void loadApplyCount() {
        GroupHttpApi.getInstance().getApplyCount(new ActivityBoundCallback<String>(new ActivityBoundCallback.ErrorListener() {
            @Override
            public void onLogicFailure(int errCode, String errMsg, Throwable throwable) {
                setApplyButtonsEnabled(false);
            }

            @Override
            public void onHttpFailure(Throwable t) {
                setApplyButtonsEnabled(false);
            }
        }) {
            @Override
            public void onSuccess(String data, String v) {
                // Either failure keeps the buttons disabled; only a non-empty string enables them,
                // and it is then parsed as a decimal count.
                if (!TextUtils.isEmpty(data)) {
                    setApplyButtonsEnabled(true);
                    applyCount = Integer.parseInt(data);
                }
            }
        });
    }

    private void initViews() {
        setApplyButtonsEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        // pageIndex is raised before the request, which the rollback in loadMoreGroups relies on.
        // For example, after page 1 a scroll requests page 2; if that fails, pageIndex returns to
        // 1 and the next scroll asks for page 2 again.
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadMoreGroups(pageIndex, pageSize);
            }
        });

        adapter = new SearchGroupAdapter(true);
        adapter.setOnItemClickListener(new SearchGroupAdapter.OnGroupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the web page, with the group id filled into the format, only when
                // is_sh_school is "1" and is_leaf is "0"; any other group opens the group detail
                // screen.
                ReqGroupBean bean = groups.get(position);
                if ("1".equals(bean.getIs_sh_school()) && "0".equals(bean.getIs_leaf())) {
                    ActivityNavigator.openWebPage((Context) getActivity(), String.format(groupUrlFormat, bean.getGroup_id()));
                } else {
                    ActivityNavigator.openGroupDetail(getActivity(), bean.getGroup_id());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.search_click_view)
    public void onViewClicked() {
        ActivityNavigator.openSearchGroup(getActivity());
    }

    @OnClick({R.id.tv_apply_view, R.id.tv_apply_create_view})
    public void onViewClicked(View view) {
        // Both apply views run the same handler, so the count check applies to each of them.
        switch (view.getId()) {
            case R.id.tv_apply_view:
                handleApplyClick();
                break;
            case R.id.tv_apply_create_view:
                handleApplyClick();
                break;
        }
    }

    /**
     * The null checks are needed because network callbacks can arrive after unbind has cleared
     * these fields.
     */
    public void setApplyButtonsEnabled(boolean enabled) {
        if (tvApplyView != null) {
            tvApplyView.setEnabled(enabled);
        }

        if (tvApplyCreateView != null) {
            tvApplyCreateView.setEnabled(enabled);
        }
    }


    private void handleApplyClick() {
        if (applyCount > 0) {
            CenterToastUtil.show(getString(R.string.group_you_had_apply));
        } else {
            ActivityNavigator.openApplyGroup(getActivity());
        }
    }

    @Subscribe
    public void onReceiveEditGroupProfileEvent(EditGroupProfileEvent event) {
        // A profile edit is handled like an explicit refresh and reloads from the first page.
        onRefreshEvent(new GroupListRefreshEvent());
    }

    @Subscribe
    public void onReceiveRedPointMessageViewed(MessageViewedEvent event) {
        // Only events whose type is 3 refresh the adapter's unread marks; all others are ignored.
        if (event.getType() == 3) {
            adapter.refreshUnreadMarks();
        }
    }
}
