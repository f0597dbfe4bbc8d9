/*
 * Shows one group's detail screen. The group id comes from a deep-link query or an intent extra,
 * and the presenter created here loads the group detail and its training stats, which come back
 * through fillData and fillTrainData. The user status copied from the detail decides which
 * controls appear, and whether banner, rank and menu taps navigate or show a join-group toast; the
 * status comments label 0, 1 and 2 as not applied, applying and allowed. EventBus events received
 * while the screen is registered reload data, patch the held detail or hide the red point.
 * Collapsing the app bar switches the toolbar between a white, untitled style and a black style
 * that shows the group name.
 */
package com.syrevia.loop.task.module.group.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.bean.GroupDetailInfo;
import com.bradetro.frame.moudle.bean.GroupTrainInfo;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespRedPointMessage;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.RedPointHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.StatusBarUtil;
import com.bradetro.frame.widget.BottomMenuPopWin;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.redpoint.MessageViewedEvent;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.bean.GroupInformation;
import com.syrevia.loop.task.event.EditGroupMemberNicknameEvent;
import com.syrevia.loop.task.event.EditGroupProfileEvent;
import com.syrevia.loop.task.event.GroupApplySuccessEvent;
import com.syrevia.loop.task.event.GroupDetailFreshEvent;
import com.syrevia.loop.task.event.GroupListRefreshEvent;
import com.syrevia.loop.task.module.group.GroupInfoHolder;
import com.syrevia.loop.task.module.group.contract.detail.GroupDetailPresenter;
import com.syrevia.loop.task.module.group.contract.detail.GroupDetailView;
import com.syrevia.loop.task.module.group.presenter.GroupDetailPresenterImpl;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;
import com.syrevia.loop.utils.CenterToastUtil;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.LoadMoreRecyclerView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,GroupDetailView {
    /**
     * Intent extra key that readGroupId falls back to when the intent carries no data Uri.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_cover_view)
    ImageView ivCoverView;
    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.tv_group_count)
    TextView tvGroupCount;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.view_group_name)
    LinearLayout viewGroupName;
    @BindView(R.id.view_icon)
    ImageTtfTextView viewIcon;
    @BindView(R.id.view_strong_heart)
    LinearLayout viewStrongHeart;
    @BindView(R.id.tv_apply_group)
    TextView tvApplyGroup;
    @BindView(R.id.tv_train_count)
    TextView tvTrainCount;
    @BindView(R.id.tv_train)
    TextView tvTrain;
    @BindView(R.id.tv_train_rate)
    TextView tvTrainRate;
    @BindView(R.id.tv_train_time)
    TextView tvTrainTime;
    @BindView(R.id.tv_unit_ge)
    TextView tvUnitGe;
    @BindView(R.id.tv_unit_min)
    TextView tvUnitMin;
    @BindView(R.id.view_group_rank)
    LinearLayout viewGroupRank;
    @BindView(R.id.tv_jump_count)
    TextView tvJumpCount;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.view_group_info)
    LinearLayout viewGroupInfo;
    @BindView(R.id.tv_group_city)
    TextView tvGroupCity;
    @BindView(R.id.view_group_intro_detail)
    RelativeLayout viewGroupIntroDetail;
    @BindView(R.id.tv_group_intro)
    TextView tvGroupIntro;
    /**
     * Records which toolbar style is applied, so onOffsetChanged restyles only when scrolling
     * crosses the 70 percent mark, not on every callback; starts true to match the white expanded
     * style.
     */
    private boolean expanded = true;

    @BindView(R.id.view_toolbar_line)
    View bottomLine;
    @BindView(R.id.recycler_view)
    LoadMoreRecyclerView recyclerView;
    private GroupDetailAdapter adapter;
    private GroupDetailPresenter presenter;
    /**
     * Stays null until the first fillData, which is why most click handlers check it before use.
     */
    private GroupDetailInfo groupDetail;
    private BottomMenuPopWin actionMenu;
    private BottomMenuPopWin applyMenu;
    /**
     * Copied from the detail in fillData and 0 until then, so banner and rank taps made before
     * data arrives take the not-joined branch; onApplySuccess changes the status on groupDetail
     * but not here.
     */
    private int userStatus;//用户状态
    private ImageTtfTextView toolbarLeftButton;
    private ImageTtfTextView toolbarRightButton;
    /**
     * Starts empty; readGroupId may replace it with null when neither source has an id, and
     * TextUtils.isEmpty treats null and empty the same in every guard.
     */
    private String groupId = "";
    /**
     * Per-group nickname; when it is empty, updateNickname prefills the account nickname instead.
     */
    private String myGroupNickname;
    @BindView(R.id.view_train_title)
    LinearLayout viewTrainTitle;
    @BindView(R.id.view_red_point)
    View redPoint;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        // Must run before initViews and before any bound field is touched.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, Color.BLACK);
        }

        // Reads the id first, because loadGroupData at the end of onCreate needs it.
        readGroupId(getIntent());
        // The new object is not kept here; the presenter field is set only when setPresenter is
        // called with a non-null value, and loadGroupData depends on that field.
        new GroupDetailPresenterImpl(this);
        initViews();
        // Registering before the first load lets refresh and edit events reach this screen while
        // the requests are still in flight.
        EventBus.getDefault().register(this);

        loadGroupData();
    }

    private void loadGroupData() {
        // With no id, both requests are skipped; readGroupId has already shown the error toast.
        if(!TextUtils.isEmpty(groupId)){
            presenter.loadGroupDetail(groupId,getActivity());
            presenter.loadGroupTrain(groupId,getActivity());
        }
    }

    private void readGroupId(Intent intent) {
        Uri uri = intent.getData();
        // A data Uri takes priority: only its group_id query parameter is read, even if the extra
        // is also present. For example, a Uri ending in ?group_id=42 gives "42".
        if (uri != null) {
            groupId = uri.getQueryParameter("group_id");
        } else {
            groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        }
        // Shows the toast only; the screen stays open with an empty id, and every later load is
        // skipped.
        if(TextUtils.isEmpty(groupId)){
            CustToastUtil.showE(R.string.net_e_tip_json);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the running screen for the newly delivered group: reads the new id, creates a
        // fresh presenter and rewires the toolbar before reloading; EventBus is not registered
        // again because onCreate already did it.
        readGroupId(intent);
        new GroupDetailPresenterImpl(this);
        initViews();
        loadGroupData();
    }

    @Subscribe
    public void onDetailFreshEvent(GroupDetailFreshEvent event){
        // Any GroupDetailFreshEvent reloads both the detail and the training stats for the current
        // id.
        loadGroupData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever bottom menu is open, checking actionMenu before applyMenu,
        // and leaves the screen only when neither is showing.
        if(actionMenu != null && actionMenu.isShowing()) {
            actionMenu.dismissPopWin();
        } else if (applyMenu != null && applyMenu.isShowing()) {
            applyMenu.dismissPopWin();
        } else {
            backPressedInSchemeActivity();
        }
    }

    @Override
    public void fillTrainData(GroupTrainInfo trainInfo) {
        tvTrainCount.setText(String.format(getString(R.string.group_train_count), trainInfo.getTrain_count()));
        tvTrainRate.setText(String.format(getString(R.string.group_train_rate), trainInfo.getTrain_rate()));
        // Concatenating with "" turns the count into a CharSequence for setText.
        tvJumpCount.setText(""+trainInfo.getJump_count());
        tvTrainTime.setText(""+ DurationFormatter.formatDuration(trainInfo.getTrain_time()));
        List<GroupTrainInfo.TrainBean> data = trainInfo.getTrain();
        // A new adapter is built on every call, so each reload, such as one triggered by a
        // nickname edit, replaces the list instead of appending to it.
        adapter = new GroupDetailAdapter();
        // With items, header mode is turned off and the items are added; with a null or empty
        // list, only header mode is switched on.
        if(data != null && !data.isEmpty()){
            adapter.setHasHeader(false);
            adapter.addData(data);
        } else {
            adapter.setHasHeader(true);
        }
        recyclerView.setAdapter(adapter);
        if(data != null && data.size() > 0){
            viewTrainTitle.setVisibility(View.VISIBLE);
        }else{
            viewTrainTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillData(GroupDetailInfo groupDetailInfo) {
        // Only administrators get the red point set from the local record and a network fetch of
        // red-point messages.
        if(groupDetailInfo.getIs_administrator() == 1){
            updateRedPoint();
            fetchRedPointMessages();
        }
        viewIcon.setVisibility(View.VISIBLE);

        viewGroupInfo.setVisibility(View.VISIBLE);
        this.groupDetail = groupDetailInfo;
        // Administrators get the manage icon on the right button and other users get the more
        // icon; onRightClick applies the same rule.
        if (groupDetail.getIs_administrator() == 1) {
            toolbarRightButton.setText(getString(R.string.icon_bar_ico_manage));
        } else {
            toolbarRightButton.setText(getString(R.string.icon_detail_ico_more));
        }
        userStatus = groupDetailInfo.getUser_status();
        // Only joined users (status 2) see the right button; INVISIBLE keeps its space in the
        // toolbar.
        toolbarRightButton.setVisibility(userStatus == 2 ? View.VISIBLE : View.INVISIBLE);

        tvGroupName.setText(groupDetailInfo.getName());
        tvGroupIntro.setText(groupDetailInfo.getDesc());
        String city = groupDetailInfo.getCity();
        tvGroupCity.setText(TextUtils.isEmpty(city) ? getString(R.string.unknown) : city);
        tvGroupCount.setText(groupDetailInfo.getUser_count());


        bindBanners(groupDetailInfo);

        // Statuses 0 and 1 both show the apply button and 2 hides it; any other value leaves the
        // button as it was.
        switch (userStatus) {
            case 0: //未申请
                setApplyButtonVisibility(View.VISIBLE, 49.0F);
                break;
            case 1: //已申请
                setApplyButtonVisibility(View.VISIBLE, 49.0F);
                break;
            case 2: //允许
                setApplyButtonVisibility(View.GONE, 0);
                break;
            default:
                break;
        }
        // Publishes a fresh snapshot of the group's basic fields to GroupInfoHolder on every
        // fillData.
        GroupInfoHolder.setGroupInformation(new GroupInformation(groupDetail.getGroup_id(),
                groupDetail.getName(), groupDetail.getDesc(), groupDetail.getType(),groupDetail.getAdd_time()));
        myGroupNickname = groupDetail.getMy_group_nickname();
    }

    private void bindBanners(GroupDetailInfo groupDetailInfo) {
        List<GroupDetailInfo.BannerBean> banner = groupDetailInfo.getBanner();
        // Hiding first makes a null or empty banner list clear the section, and removing the old
        // children stops banners from earlier loads from piling up.
        viewStrongHeart.setVisibility(View.GONE);
        if(banner != null && !banner.isEmpty()){
            viewStrongHeart.setVisibility(View.VISIBLE);
            if(viewStrongHeart.getChildCount()>0){
                viewStrongHeart.removeAllViews();
            }
            for (GroupDetailInfo.BannerBean bean :
                    banner) {
                View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_group_detail_banner, null);
                ImageView imgGroupDetail = (ImageView) bannerView.findViewById(R.id.img_group_detail);
                TextView tvGroupDetail = (TextView) bannerView.findViewById(R.id.tv_group_detail);
                ImageLoader.with(this).load(bean.getPic_url()).into(imgGroupDetail);
                tvGroupDetail.setText(bean.getName());

                // Each listener captures its own bean, so a tap opens that banner's path.
                bannerView.setOnClickListener(v -> onBannerClick(bean, v));
                viewStrongHeart.addView(bannerView);
            }
        }
    }

    private void onBannerClick(GroupDetailInfo.BannerBean bannerBean, View v) {
        String path = bannerBean.getPath();
        // Only joined users (status 2) navigate, and only when the path is non-empty; every other
        // status gets the join-group toast.
        switch (userStatus) {
            case 2: //已加入
                if (!TextUtils.isEmpty(path)) {
                    ActivityNavigator.openPath(getActivity(), path);
                }
                break;
            default: //未加入,申请中
                CenterToastUtil.show(getString(R.string.group_please_join_group));
                break;
        }
    }

    private void setApplyButtonVisibility(int visibility, float height) {
        tvApplyGroup.setVisibility(visibility);
    }


    private void initViews() {

        initToolbar("");
        // The cover is always this bundled image; group data never changes it.
        ImageLoader.with(this).load(R.mipmap.img_competition_bg_single).into(ivCoverView);

        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarLeftButton = (ImageTtfTextView) findViewById(R.id.iv_toolbar_left);
        toolbarLeftButton.setOnClickListener(this::onBackClick);
        toolbarRightButton = (ImageTtfTextView) findViewById(R.id.iv_toolbar_right);
        toolbarRightButton.setOnClickListener(this::onRightClick);

        // Registers this activity for app-bar offset changes, which drive the toolbar restyling in
        // onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);

        findViewById(R.id.view_group_rank).setOnClickListener(this::onRankClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Sets a vertical linear layout with a divider decoration for the training list that
        // fillTrainData fills.
        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
    }

    /**
     * 点击了返回键
     */
    final void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 点击了更多
     */
    final void onRightClick(View v) {
        // Administrators go to the manage screen, other users with a loaded detail get the more
        // menu, and before the detail loads the tap does nothing.
        if (groupDetail != null && groupDetail.getIs_administrator() == 1) {
            if (!TextUtils.isEmpty(groupId)) {
                ActivityNavigator.startGroupManage(getActivity(), groupId,groupDetail.getAdd_time());
            }
        } else if(groupDetail != null){
            if(TextUtils.isEmpty(groupId)){
                return;
            }
            showMoreMenu();
        }
    }

    /**
     * 点击了排行榜
     */

    private void onRankClick(View view) {
        switch (userStatus) {
            case 2: //允许
                // groupDetail is read only when userStatus is 2, which only fillData sets, after
                // it assigns groupDetail.
                ActivityNavigator.startGroupRank(this,groupId,groupDetail.getAdd_time());
                break;
            default: //未申请 申请中
                CenterToastUtil.show(getString(R.string.group_please_join_group));
                break;
        }
    }

    private void showMoreMenu() {
        // The menu is built once and reused: position 0 edits the nickname, 1 asks to quit, and 2,
        // cancel, runs nothing in the listener.
        if (actionMenu == null) {
            actionMenu = new BottomMenuPopWin(getActivity(), new BottomMenuPopWin.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (position == 0) {
                        updateNickname();
                    } else if (position == 1) {
                        showQuitDialog();
                    }
                }
            });
            actionMenu.setContent(new String[]{getString(R.string.group_set_nick_name),
                    getString(R.string.group_exit), getString(R.string.cancel)});
        }
        actionMenu.showWin();
    }

    private void updateNickname() {
        RespLoginEntity loginEntity = AchievementStore.getLoginEntity(getActivity());
        if (null != loginEntity) {
            String uid = loginEntity.getUid();
            if(!TextUtils.isEmpty(groupId)){
                // The editor is prefilled with the group nickname when there is one, otherwise
                // with the login nickname; without a login entity or group id, nothing opens.
                if(TextUtils.isEmpty(myGroupNickname)){
                    ActivityNavigator.startEditNickname(getActivity(), uid, groupId, 0, loginEntity.getNickname());
                }else{
                    ActivityNavigator.startEditNickname(getActivity(), uid, groupId, 0, myGroupNickname);
                }
            }
        }
        // The menu is dismissed whether or not the editor was opened.
        if (actionMenu != null && actionMenu.isShowing()) {
            actionMenu.dismiss();
        }

    }

    private void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.group_sure_quit_group));
        // Confirm runs the quit request; cancel only closes the dialog through the static helper.
        builder.setPositiveButton(getString(R.string.confirm), this::onQuitConfirmed);
        builder.setNegativeButton(getString(R.string.cancel), GroupDetailActivity::dismissDialog);
        builder.show();
    }

    final void onQuitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Quitting sends the current groupId; on success, a list-refresh event is posted for
        // subscribers and then this screen finishes.
        GroupHttpApi.getInstance().quitGroup(groupId,new ActivityBoundCallback<String>(this) {
            @Override
            public void onSuccess(String info, String msg) {
                EventBus.getDefault().post(new GroupListRefreshEvent());
                finish();
            }
        });
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // i is 0 when the bar is fully expanded and grows negative as it collapses, and per is
        // that offset as a percentage of the scroll range. For example, range 300 and i = -210
        // give -21000 / 300 = -70, so the collapsed style applies. The long cast keeps the
        // multiplication from overflowing int.
        long per = (long) i * 100 / appBarLayout.getTotalScrollRange();
        // The bottom line shows only when the bar is fully collapsed.
        if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.INVISIBLE);
        }
        if (Math.abs(per) >= 70) {
            viewGroupName.setVisibility(View.INVISIBLE);
            // Colors and title change only on the first callback past the threshold, and the flag
            // flips so later callbacks skip the work; the name is shown only if the detail has
            // loaded.
            if (expanded) {
                if(groupDetail != null){
                    toolbarTitle.setText(groupDetail.getName());
                }
                toolbarTitle.setTextColor(ContextCompat.getColor(this,R.color.text_black));
                toolbarLeftButton.setTextColor(ContextCompat.getColor(this,R.color.text_black));
                toolbarRightButton.setTextColor(ContextCompat.getColor(this,R.color.text_black));
                expanded = false;
            }
        } else {
            viewGroupName.setVisibility(View.VISIBLE);
            if (!expanded) {
                toolbarTitle.setText("");
                toolbarTitle.setTextColor(ContextCompat.getColor(this,R.color.text_white));
                toolbarLeftButton.setTextColor(ContextCompat.getColor(this,R.color.text_white));
                toolbarRightButton.setTextColor(ContextCompat.getColor(this,R.color.text_white));
                bottomLine.setVisibility(View.INVISIBLE);
                expanded = true;
            }
        }
    }


    @Override
    public void setPresenter(GroupDetailPresenter presenter) {
        // A null argument is ignored, so a previously set presenter is kept.
        if (presenter != null) {
            this.presenter = presenter;
        }
    }


    /**
     * ButterKnife routes clicks on the intro row and the apply button here.
     */
    @OnClick({R.id.view_group_intro_detail,R.id.tv_apply_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_group_intro_detail:
                // The intro screen receives the group description only once the detail has loaded.
                if(groupDetail != null){
                    ActivityNavigator.startGroupIntro(getActivity(),groupDetail.getDesc());
                }
                break;
            case R.id.tv_apply_group:
                onApplyClick();
                break;
        }
    }

    private void onApplyClick() {
        if (groupDetail != null) {
            // Only 0 opens the apply menu and 1 toasts; 2 and other values do nothing, and
            // fillData hides the button for 2.
            switch (groupDetail.getUser_status()) { //未申请/申请中/允许
                case 0:
                    showApplyMenu();
                    break;
                case 1:
                    CenterToastUtil.show(getString(R.string.group_you_are_applying));
                    break;
            }
        }
    }

    private void showApplyMenu() {
        if (applyMenu == null) {
            applyMenu = new BottomMenuPopWin(this, new BottomMenuPopWin.OnItemClickListener() {
                @Override
                public void onClick(final int position) {
                    if(!TextUtils.isEmpty(groupId)){
                        // Navigation runs 201 ms later through a post on the apply button; with an
                        // empty id, or on position 2 (cancel), nothing starts.
                        tvApplyGroup.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (position == 0) {
                                    ActivityNavigator.startInviteCode(getActivity(),groupId);
                                } else if (position == 1) {
                                    ActivityNavigator.startGroupApply(getActivity(),groupId);
                                }
                            }
                        },201);
                    }
                }
            });
            applyMenu.setContent(new String[]{getString(R.string.competition_invite_code),
                    getString(R.string.group_input_apply), getString(R.string.cancel)});
        }
        applyMenu.showWin();
    }

    @Subscribe
    public void onApplySuccess(GroupApplySuccessEvent event){
        if(groupDetail != null){
            // Marks the held detail as applying, so another tap shows the applying toast instead
            // of the menu; the button and the userStatus field stay unchanged until the next
            // fillData.
            groupDetail.setUser_status(1);
        }
    }

    @Subscribe
    public void onReceiveEditGroupProfileEvent(EditGroupProfileEvent event) {
        // The stored detail is updated only once it has loaded.
        if (groupDetail != null) {
            groupDetail.setDesc(event.getGroupDesc());
            groupDetail.setName(event.getGroupName());
        }
        // The visible name and description update even before the detail has loaded.
        tvGroupName.setText(event.getGroupName());
        tvGroupIntro.setText(event.getGroupDesc());
    }

    @Subscribe
    public void onReceiveRedPointMessageViewed(MessageViewedEvent event) {
        // Only a type-3 event hides the point; that is the same type fetchRedPointMessages stores.
        if (event.getType() == 3) {
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onReceiveEditGroupMemberNicknameEvent(EditGroupMemberNicknameEvent event) {
        // Every nickname-edit event reloads the training list; only type 0 also shows the done
        // toast and updates the stored nickname.
        presenter.loadGroupTrain(groupId,getActivity());
        if(event != null && event.getType()== 0){
            CenterToastUtil.show(getString(R.string.group_edit_complete));
            myGroupNickname = event.getNickname();
        }
    }

    private void updateRedPoint() {
        // Shows the point when RedPointManager's map has an entry keyed by this group id, and
        // hides it otherwise, including when the map is null.
        Map<String, Integer> redPointRecord = RedPointManager.getInstance().getRedPointMap();
        if (null != redPointRecord && redPointRecord.containsKey(groupId)) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    private void fetchRedPointMessages() {
        RedPointHttpApi.getInstance().requestRedPointMessages(new ActivityBoundCallback<List<RespRedPointMessage>>(null) {
            @Override
            public void onSuccess(List<RespRedPointMessage> rst, String message) {
                // Stores only the first message of type 3 and stops scanning; the result does not
                // change the visible red point here.
                for (RespRedPointMessage redPointMessage : rst) {
                    if (redPointMessage.getType() == 3) {
                        RedPointManager.getInstance().addMessage(redPointMessage);
                        break;
                    }
                }
            }
        });
    }
}
