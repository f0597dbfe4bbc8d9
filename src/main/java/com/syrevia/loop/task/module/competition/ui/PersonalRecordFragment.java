/*
 * Shows a paged list of finished competition records for one recordKey. onCreate reads the
 * arguments and constructs PersonalRecordPresenterImpl. The presenter field is set only through
 * setPresenter/attachPresenter, so that must happen before onCreateView calls
 * presenter.loadRecords. Page 1 is requested without load-more. The first showRecords builds the
 * adapter, divider and scroll listener, and later calls append a page. The scroll listener,
 * loading, lastLoadedCount and onLoadFailed together decide when the next page is requested and
 * how a failed request is rolled back.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;
import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.task.module.competition.contract.record.PersonalRecordPresenter;
import com.syrevia.loop.task.module.competition.contract.record.PersonalRecordView;
import com.syrevia.loop.task.module.competition.presenter.PersonalRecordPresenterImpl;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;

import java.util.List;

public class PersonalRecordFragment extends BaseFragment implements PersonalRecordView {
    private static final int PAGE_SIZE = 10;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PersonalRecordAdapter adapter;

    private List<RespCompetitionHistoryEntity.FinishBean> records;
    private int recordKey;
    private int recordCount;

    private PersonalRecordPresenter presenter;

    /**
     * 1-based page number sent to the presenter.
     */
    private int currentPage = 1;
    /**
     * Size of the most recent batch. A batch smaller than PAGE_SIZE is treated as the last page,
     * and no further loads are triggered.
     */
    private int lastLoadedCount;
    /**
     * True while a load-more request is outstanding, so repeated scroll events do not request the
     * same page twice.
     */
    private boolean loading = false;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((PersonalRecordPresenter) presenter);
    }

    public static PersonalRecordFragment newInstance(int recordKey, int recordCount) {
        Bundle args = new Bundle();
        args.putInt("record_key", recordKey);
        args.putInt("record_count", recordCount);
        PersonalRecordFragment fragment = new PersonalRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordKey = getArguments().getInt("record_key");
        recordCount = getArguments().getInt("record_count");
        new PersonalRecordPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only when a container is given. Otherwise null is returned and no load
        // starts.
        if (container != null) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_cpt_personal_record, null, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_cpt_personal_record);

            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);

            // Reset to the first page each time the view is recreated.
            currentPage = 1;
            presenter.loadRecords(recordKey, currentPage, PAGE_SIZE, false);

            return rootView;
        }
        return null;
    }

    public void attachPresenter(PersonalRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRecords(List<RespCompetitionHistoryEntity.FinishBean> records, boolean isLoadMore) {
        lastLoadedCount = records.size();
        if (!isLoadMore) {
            // Later pages are added to this same list object, and the scroll check below measures
            // its size.
            this.records = records;
            adapter = new PersonalRecordAdapter(getContext(), records, recordCount, recordKey);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), 1, DensityUtils.dp2px(getContext(), 0.8f), ContextCompat.getColor(getContext(), R.color.bg_gray)));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A load fires on any scroll-state change when no load is running, the last
                    // batch was full, and the last visible row is within two of the end. Example:
                    // 10 records loaded, last visible position 8 >= 10 - 2, so page 2 is
                    // requested.
                    if (!loading && lastLoadedCount >= PAGE_SIZE && layoutManager.findLastVisibleItemPosition() >= (PersonalRecordFragment.this.records.size() - 2)) {
                        currentPage++;
                        presenter.loadRecords(recordKey, currentPage, PAGE_SIZE, true);
                        loading = true;
                    }
                }
            });
        } else {
            // Append to the accumulated list, refresh, and allow the next load-more.
            PersonalRecordFragment.this.records.addAll(records);
            adapter.notifyDataSetChanged();
            loading = false;
        }
    }

    @Override
    public void onLoadFailed() {
        // Undo the page increment so the next scroll retries the same page. For example, if page 3
        // fails, currentPage returns to 2 and the next trigger asks for 3 again.
        currentPage--;
        loading = false;
    }
}
