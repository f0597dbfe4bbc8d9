/*
 * Lists the user's groups so one can be picked for a competition invitation. It fetches the list
 * once on creation and shows a hint when the list comes back empty. A tap opens the member-invite
 * screen for the chosen group, passing the competition id from the intent.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqGroupBean;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;

import java.util.List;

/***
 * @描述 选择群组Activity
 */

public class InviteChooseGroupActivity extends BaseActivity {

    private String competitionId;

    private RecyclerView recyclerView;
    private SearchGroupAdapter groupAdapter;
    private TextView emptyHintView;

    /**
     * Set only by a non-empty successful load. Item clicks index into it, so it must match what
     * the adapter shows.
     */
    private List<ReqGroupBean> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_choose_group);



        competitionId = getIntent().getStringExtra("competition_id");
        initViews();
        // Views are created first, because the load callback writes to emptyHintView and
        // groupAdapter.
        loadGroups();
    }

    private void initViews() {
        initToolbar(getString(R.string.group_choose_group));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_my_groups);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, 1));
        groupAdapter = new SearchGroupAdapter();
        recyclerView.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new SearchGroupAdapter.OnGroupItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String groupId = groups.get(position).getGroup_id();
                // Passes the competition id, the chosen group's id and its user count to the
                // member screen.
                ActivityNavigator.startInviteGroupMember(InviteChooseGroupActivity.this,competitionId,groupId,groups.get(position).getUser_count());
            }
        });

        emptyHintView = (TextView) findViewById(R.id.tv_no_group_hint);
    }

    private void loadGroups() {
        // Requests page 1 with a page size of 100 in a single call, and no further pages are
        // fetched. The application context is passed.
        GroupHttpApi.getInstance().getGroupList(this.getActivity().getApplicationContext(), 1, 100, new ActivityBoundCallback<List<ReqGroupBean>>(getHttpFailListener()) {
            @Override
            public void onSuccess(List<ReqGroupBean> data, String errMsg) {
                // Null and empty results are handled alike: the hint is shown, and the stored list
                // and adapter keep their previous contents.
                if (data != null && data.size() != 0) {
                    groups = data;
                    emptyHintView.setVisibility(View.GONE);
                    groupAdapter.updateItems(groups);
                } else {
                    emptyHintView.setVisibility(View.VISIBLE);
                }
            }
        })  ;
    }

}
