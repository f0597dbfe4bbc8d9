/*
 * Shows a group's statistics for one period at a time in a vertical list and lets the user page
 * backward and forward between periods. The period kind, group id and add time arrive as
 * arguments, the list view is inflated once in onCreate, and each onCreateView starts a load for
 * the current offset. loadStatistic gets a time range from ClockUtil and fetches that range from
 * the statistics service. On success it either builds the adapter and hooks its page-change
 * listener, or hands the new data to the existing adapter.
 */
package com.syrevia.loop.task.module.group.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.RespGroupStatisticEntity;
import com.bradetro.frame.moudle.httplayer.StatisticHttpService;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.module.group.ui.GroupStatisticAdapter;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.utils.CustToastUtil;

public class GroupStatisticFragment extends BaseFragment {

    public static final String DAY_TYPE = "d";
    public static final String WEEK_TYPE = "w";
    public static final String MONTH_TYPE = "m";
    private static final String TYPE_KEY = "type";
    private String type = "";
    private String groupId;
    private long addTime;
    private RecyclerView recyclerView;
    private GroupStatisticAdapter adapter;

    private View rootView;
    /**
     * Period offset relative to the current one: 0 is the current period, and stepping back makes
     * it negative. It changes only after a successful load.
     */
    private int offset = 0;

    /**
     * Packs the arguments that onCreate reads back, so the keys here must match the ones used
     * there.
     */
    public static GroupStatisticFragment newInstance(String groupId, String type, long addTime) {
        Bundle args = new Bundle();
        args.putString(TYPE_KEY, type);
        args.putString("group_id", groupId);
        args.putLong("add_time", addTime);
        GroupStatisticFragment fragment = new GroupStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString(TYPE_KEY);
        groupId = getArguments().getString("group_id");
        addTime = getArguments().getLong("add_time");

        // Inflated with no parent, so every onCreateView call returns this same view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_group_statistic, null, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_group_statistic);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadStatistic(offset, 0);
        return rootView;
    }

    /**
     * Requests period base + delta but writes that sum to offset only in onSuccess, so a failed
     * request leaves the page where it was. For example, at offset 0 a "previous" tap requests -1;
     * on success offset becomes -1, and a later "next" requests 0 again.
     */
    private void loadStatistic(final int base, final int delta) {
        long[] time = ClockUtil.getTimeRange(type, base + delta);
        StatisticHttpService.getInstance().getGroupStatistic(type, time[0], time[1], groupId, new ResponseCallback<RespGroupStatisticEntity>() {
            @Override
            public void onSuccess(RespGroupStatisticEntity data, String msg) {
                offset = base + delta;
                // The adapter and its listener are set up only on the first successful load; later
                // loads reuse them through updateData.
                if (adapter == null) {
                    adapter = new GroupStatisticAdapter(getContext(), data, type, offset, addTime);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnStatisticActionListener(new GroupStatisticAdapter.OnStatisticActionListener() {
                        @Override
                        public void onPageChange(boolean previous) {
                            // step back one period, or forward while not yet at the current one
                            if (previous) {
                                loadStatistic(offset, -1);
                            } else if (offset < 0) {
                                loadStatistic(offset, 1);
                            }
                        }

                    });
                } else {
                    adapter.updateData(data, offset);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable t) {
                t.printStackTrace();
                CustToastUtil.show(errMsg, false);
            }

            @Override
            public void onError(Throwable t) {
                ErrorReporter.report(t);
            }
        });
    }
}
