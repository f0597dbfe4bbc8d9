/*
 * Shows a group's members page by page and sends a competition invitation to whichever member is
 * tapped. The first page loads on creation. A scroll listener asks for the next page when the last
 * visible row nears the end, guarded by the loading flag and the size of the previous page. Each
 * page is appended to the members list, which the adapter shares. A successful invite removes the
 * choose-group and competition-invite screens from the stack and finishes this one.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqGroupMember;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.ActivitiesManager;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.module.competition.ui.CptInviteActivity;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;
import com.syrevia.loop.utils.CenterToastUtil;
import com.syrevia.loop.utils.CustToastUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * @描述 邀请群组成员Activity
 */

public class InviteGroupMemberActivity extends BaseActivity {

    private static final int PAGE_SIZE = 50;

    private String competitionId;
    private String groupId;
    /**
     * Used only as display text in the header. It comes from the count extra.
     */
    private String memberCount;//群组总成员数

    private RecyclerView recyclerView;
    private GroupMemberAdapter memberAdapter;

    /**
     * The same list instance is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is how new rows appear.
     */
    private List<ReqGroupMember> members = new ArrayList<>();
    /**
     * Advanced only when a page arrives, so a failed request is retried with the same page on the
     * next scroll.
     */
    private int currentPage = 1;
    private boolean loading = false;
    /**
     * Starts at 0, so no scroll-triggered load happens until the first page returns. A page
     * shorter than PAGE_SIZE marks the end and stops further loads.
     */
    private int lastPageSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_group_member);
        competitionId = getIntent().getStringExtra("competition_id");
        groupId = getIntent().getStringExtra("group_id");
        memberCount = getIntent().getStringExtra("count");
        initViews();
        loadMembers(currentPage);
    }

    private void initViews() {
        initToolbar(getString(R.string.group_members));

        TextView tvGroupMembers = (TextView) findViewById(R.id.tv_group_member_nums);
        tvGroupMembers.setText(String.format(getString(R.string.group_member_nums_format), memberCount));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_group_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, 1));
        memberAdapter = new GroupMemberAdapter(members,this);
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(R.id.layout_group_member, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, View convertView, int position, Object data) {
                inviteMember(members.get(position).getUid());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // loading blocks a second request while one is in flight. Both failure handlers
                // clear it, so scrolling can try again.
                if (lastPageSize < PAGE_SIZE || loading) return;

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = manager.getItemCount();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // Triggers within five rows of the end. With 50 rows, last visible position 45
                // gives 50, which is not above 50, while 46 gives 51 and loads page 2.
                if (lastVisibleItem + 5 > totalItemCount) {
                    loadMembers(currentPage+1);
                }
            }
        });
    }

    private void loadMembers(final int page) {

        loading = true;
        GroupHttpApi.getInstance().getGroupMembers(page, PAGE_SIZE, groupId
                , new ActivityBoundCallback<List<ReqGroupMember>>(new ActivityBoundCallback.ErrorListener() {
                    @Override
                    public void onLogicFailure(int responseCode, String errorMessage, Throwable throwable) {
                        CustToastUtil.show(errorMessage,false);
                        loading = false;
                    }

                    @Override
                    public void onHttpFailure(Throwable throwable) {
                        ErrorReporter.report(throwable);
                        loading = false;
                    }
                }) {
                    @Override
                    public void onSuccess(List<ReqGroupMember> data, String errMsg) {
                        // Stored before appending, so a full page of 50 keeps paging on and a page
                        // of 12 ends it.
                        lastPageSize = data.size();
                        members.addAll(data);
                        memberAdapter.notifyDataSetChanged();
                        loading = false;
                        currentPage = page;
                    }
                });
    }
    private void inviteMember(String uid){
        ApiManager.getInstance().sendCompetitionInvite(competitionId,uid, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data, String errMsg) {
                CenterToastUtil.show(getString(R.string.compt_invite_has_sent));
                // Both earlier screens in the invite flow are popped, so finishing returns past
                // them.
                ActivitiesManager.getActivitiesManager().popSpecialActivity(InviteChooseGroupActivity.class);
                ActivitiesManager.getActivitiesManager().popSpecialActivity(CptInviteActivity.class);
                finish();
            }

            @Override
            public void onFailure(int responseCode, String errorMessage, Throwable throwable) {
                // A failed invite only shows a toast, and the screen stays open so another member
                // can be tried.
                CustToastUtil.show(errorMessage,false);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        });
    }
}
