/*
 * Group management screen for one group, identified by a deep-link query parameter or an intent
 * extra. onCreate reads the add time, binds views, creates the presenter implementation, reads the
 * group id, and then loads the group info through the presenter, so the presenter and group id
 * must be in place before initView runs. Loaded info fills the header views and caches name,
 * description, member count and invite code, which the click handlers later pass to other screens
 * or to the presenter. EventBus events keep these cached values and the apply-count badge in sync
 * after edits, viewed messages or refresh requests.
 */
package com.syrevia.loop.task.module.group.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.bean.ReqGroupInfo;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.widget.BottomMenuPopWin;
import com.bradetro.frame.widget.CircleImageView;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.redpoint.MessageViewedEvent;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.event.EditGroupProfileEvent;
import com.syrevia.loop.task.event.GroupManageFreshEvent;
import com.syrevia.loop.task.module.group.contract.manage.GroupManagePresenter;
import com.syrevia.loop.task.module.group.contract.manage.GroupManageView;
import com.syrevia.loop.task.module.group.presenter.GroupManagePresenterImpl;
import com.syrevia.loop.task.ui.base.BaseActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupManageActivity extends BaseActivity implements GroupManageView {
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_ADD_TIME = "extra_add_time";

    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.civ_group_avatar)
    CircleImageView civGroupAvatar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_group_city)
    TextView tvGroupCity;
    @BindView(R.id.tv_group_count)
    TextView tvGroupCount;
    @BindView(R.id.tv_group_apply_count)
    TextView tvGroupApplyCount;
    @BindView(R.id.group_edit_view)
    RelativeLayout groupEditView;
    @BindView(R.id.group_invite_view)
    RelativeLayout groupInviteView;
    @BindView(R.id.group_member_view)
    RelativeLayout groupMemberView;
    @BindView(R.id.group_apply_view)
    RelativeLayout groupApplyView;
    @BindView(R.id.group_train_view)
    RelativeLayout groupTrainView;
    @BindView(R.id.group_strong_heart_view)
    RelativeLayout groupStrongHeartView;
    @BindView(R.id.tv_dissolve)
    TextView tvDissolve;

    /**
     * Starts empty so the invite menu and the invite code view get an empty string until info has
     * loaded.
     */
    private String inviteCode = "";
    /**
     * Assigned only through setPresenter; a null argument there leaves the previous value.
     */
    private GroupManagePresenter presenter;
    private String groupId;
    private int userCount;
    private BottomMenuPopWin bottomMenu;
    private String groupName;
    private String groupDesc;
    private String addTime;
    /**
     * %s is replaced by the group id to build the statistics page address.
     */
    private String strongHeartUrlTemplate = "http://m.ropeapp.example/shschool/groupshstat/%s.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        // The add time is not used on this screen except to forward it to the training statistics
        // screen.
        addTime = getIntent().getStringExtra(EXTRA_ADD_TIME);
        ButterKnife.bind(this);
        // The object is not kept here; the presenter field must be filled via setPresenter before
        // loadGroupInfo runs.
        new GroupManagePresenterImpl(this);
        readGroupId(getIntent());
        initView();
        // Registered last and unregistered in onDestroy, so the subscriber methods below only run
        // while the activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A data URI takes priority: if present, only its group_id query parameter is used, and a URI
     * without it leaves groupId null rather than falling back to the extra.
     */
    private void readGroupId(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                groupId = uri.getQueryParameter("group_id");
            } else {
                groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
            }
        }
    }

    private void initView() {
        initToolbar(getString(R.string.group_manage));
        loadGroupInfo();
    }

    /**
     * Without a group id nothing is requested and the screen keeps its layout defaults.
     */
    private void loadGroupInfo() {
        if (!TextUtils.isEmpty(groupId)) {
            presenter.getGroupInfo(groupId, new ActivityBoundCallback<ReqGroupInfo>(getActivity()) {
                @Override
                public void onSuccess(ReqGroupInfo groupInfo, String code) {
                    if (groupInfo != null) {
                        // Set before bindGroupInfo because that method writes inviteCode into its
                        // text view.
                        inviteCode = groupInfo.getInvite_code().toUpperCase();
                        bindGroupInfo(groupInfo);
                        groupName = groupInfo.getName();
                        // The strong heart row is shown only when the flag is exactly "1"; any
                        // other value hides it.
                        groupStrongHeartView.setVisibility("1".equals(groupInfo.getIs_sh_school()) ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    private void bindGroupInfo(ReqGroupInfo groupInfo) {
        groupName = groupInfo.getName();
        groupDesc = groupInfo.getDesc();
        userCount = groupInfo.getUser_count();
        // The badge also depends on the red point map, so a positive count alone may still leave
        // it hidden.
        setNewApplyNum(groupInfo.getApply_count());
        tvGroupName.setText(groupInfo.getName());

        // Types "1" to "4" choose an avatar icon; any other value leaves the current image.
        switch (groupInfo.getType()) {
            case "1":
                civGroupAvatar.setImageResource(R.mipmap.group_ico_school);
                break;
            case "2":
                civGroupAvatar.setImageResource(R.mipmap.group_ico_comp);
                break;
            case "3":
                civGroupAvatar.setImageResource(R.mipmap.group_ico_club);
                break;
            case "4":
                civGroupAvatar.setImageResource(R.mipmap.group_ico_user);
                break;
        }
        tvInviteCode.setText(inviteCode);
        tvGroupCity.setText(groupInfo.getCity());
        // Converted to a String because setText with an int would be treated as a string resource
        // id.
        tvGroupCount.setText(userCount + "");
    }

    @Override
    public void setPresenter(GroupManagePresenter groupManagePresenter) {
        if (groupManagePresenter != null) {
            presenter = groupManagePresenter;
        }
    }

    @Override
    public void setNewApplyNum(int applyNum) {
        // Example: 5 shows "5", 150 shows "99+", and 0 or an id missing from the red point map
        // hides the badge.
        if (applyNum > 0) {
            Map<String, Integer> map = RedPointManager.getInstance().getRedPointMap();
            if (map != null && map.containsKey(groupId)) {
                if (applyNum < 100) {
                    tvGroupApplyCount.setText(applyNum + "");
                    tvGroupApplyCount.setVisibility(View.VISIBLE);
                } else {
                    tvGroupApplyCount.setText("99+");
                    tvGroupApplyCount.setVisibility(View.VISIBLE);
                }
            } else {
                // INVISIBLE rather than GONE, so the hidden badge still keeps its space in the
                // row.
                tvGroupApplyCount.setVisibility(View.INVISIBLE);
            }
        } else {
            tvGroupApplyCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void memberTrainStatistics() {
        // Extras use the literal keys "group_id" and "add_time", which the statistics screen must
        // read.
        Intent intent = new Intent(this, GroupTrainStatisticActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("add_time", addTime);
        startActivity(intent);
    }

    @Override
    public void strongHeartStatistics() {
        if (!TextUtils.isEmpty(groupId)) {
            ActivityNavigator.openWebPage((Context) getActivity(), String.format(strongHeartUrlTemplate, groupId));
        }
    }

    @Override
    public void newMemberApply() {
        // Both the id and the name are required, so this does nothing until group info has loaded.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
            ActivityNavigator.startGroupApply(this, groupId, groupName);
        }
    }

    @Override
    public void memberManage() {
        if (!TextUtils.isEmpty(groupId)) {
            ActivityNavigator.startMemberManage(this, groupId, userCount);
        }
    }

    @Override
    public void editData() {
        // Called without checks, so empty or null cached values can be passed to the edit screen.
        ActivityNavigator.startEditGroup(this, groupId, groupName, groupDesc);
    }

    @OnClick({R.id.group_edit_view, R.id.group_invite_view, R.id.group_member_view, R.id.group_apply_view, R.id.group_train_view, R.id.group_strong_heart_view, R.id.tv_dissolve})
    public void onViewClicked(View view) {
        // All seven clickable rows share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.group_edit_view:
                editData();
                break;
            case R.id.group_invite_view:
                // The returned menu is kept so onBackPressed can close it.
                bottomMenu = presenter.showInviteMenu(this, inviteCode, groupName, groupId);
                break;
            case R.id.group_member_view:
                memberManage();
                break;
            case R.id.group_apply_view:
                newMemberApply();
                // The badge is hidden as soon as the row is tapped, even when newMemberApply does
                // nothing.
                tvGroupApplyCount.setVisibility(View.INVISIBLE);
                break;
            case R.id.group_train_view:
                memberTrainStatistics();
                break;
            case R.id.group_strong_heart_view:
                strongHeartStatistics();
                break;
            case R.id.tv_dissolve:
                if (!TextUtils.isEmpty(groupId)) {
                    presenter.dissolveGroup(groupId, this);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open invite menu; only a second press leaves the screen.
        if (bottomMenu != null && bottomMenu.isShowing()) {
            bottomMenu.dismissPopWin();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onReceiveEditGroupProfileEvent(EditGroupProfileEvent event) {
        // Updates the cached name and description so later edit and apply actions pass the new
        // values.
        groupName = event.getGroupName();
        groupDesc = event.getGroupDesc();
        tvGroupName.setText(event.getGroupName());
    }

    @Subscribe
    public void onReceiveRedPointMessageViewed(MessageViewedEvent event) {
        // Only messages of type 3 clear the apply badge; other types are ignored here.
        if (event.getType() == 3) {
            setNewApplyNum(0);
        }
    }

    @Subscribe
    public void onFreshEvent(GroupManageFreshEvent event) {
        // Reloads from the presenter, which refreshes the header views, cached values and strong
        // heart row visibility.
        loadGroupInfo();
    }
}
