/*
 * Fills the profile tab with the cached login profile and with statistics fetched from the server,
 * and routes taps on its rows to other screens. onCreate inflates the layout once, caches every
 * view and registers on the default EventBus; onDestroy unregisters. Each onCreateView rebinds the
 * cached profile and requests fresh data. The response fills the training, level, achievement and
 * cup views, and the cup counts are also kept in fields for the record screens. Two events change
 * the screen later: a profile edit reloads and rebinds the profile, and a message-viewed event
 * hides the red point set at creation from RedPointManager.
 */
package com.syrevia.loop.task.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespMeEntity;
import com.bradetro.frame.moudle.bean.RespRedPointMessage;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.widget.CircleImageView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.AchievementIcons;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.redpoint.MessageViewedEvent;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.event.EditProfileEvent;
import com.syrevia.loop.task.module.account.DirectAccountActivity;
import com.syrevia.loop.task.ui.activity.AchievementActivity;
import com.syrevia.loop.task.ui.activity.TrainStatisticsActivity;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.widget.cust.SimpleAchievementView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for every tappable row and dispatches by view id.
 */
public class IndexMeFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "IndexMeFragment";

    public static final String meFragmentTag = "me_fragment";
    /**
     * Passed to openProfile so the profile screen receives it as its origin value.
     */
    public static final String fromMeFragment = "from_me_fragment";

    // ---- 个人信息模块
    private RespLoginEntity loginEntity;
    /**
     * Views are found once in initViews and reused across every onCreateView, because the same
     * rootView is returned each time.
     */
    private CircleImageView avatarView;
    private TextView nicknameView;
    private ImageView genderView;
    private TextView heightView;
    private TextView weightView;
    private NumTtfTextView trainTimeView;
    private NumTtfTextView jumpsView;
    // ---- 跳跃数据统计
    private ImageView shLevelIcon;
    private TextView shLevelNameView;
    private NumTtfTextView successCountView;
    private NumTtfTextView starCountView;
    private SimpleAchievementView achievement1View;
    private SimpleAchievementView achievement2View;
    private SimpleAchievementView achievement3View;
    // ---- 成绩模块
    private NumTtfTextView groupCupNumberView;
    private NumTtfTextView championCupsView;
    private NumTtfTextView runnerUpCupsView;
    private NumTtfTextView thirdRunnerCupsView;
    // ---- Red Point
    private View redPointView;

    private View rootView;

    /**
     * No arguments are set; all data comes from AchievementStore and the server.
     */
    public static IndexMeFragment newInstance() {
        IndexMeFragment fragment = new IndexMeFragment();
        return fragment;
    }

    /**
     * Filled by bindMeData from the last successful response and 0 before any; the group and
     * personal record clicks pass them on.
     */
    private int teamCupNumber;
    private int firstCupNumber;
    private int secondCupNumber;
    private int thirdCupNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the
        // fragment's whole life, even while its view is not shown.
        EventBus.getDefault().register(this);
        // May be null, and bindProfile then shows the complete-your-profile prompt.
        loginEntity = AchievementStore.getLoginEntity(getActivity());
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_me, null, false);
        // initViews must come before updateRedPoint, which uses redPointView.
        initViews(rootView);
        updateRedPoint();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a container, the method returns before binding or requesting data.
        if (container == null) {
            return null;
        }
        // Runs on every view creation, so returning to this tab refreshes both the profile and the
        // server data.
        bindProfile();
        requestMeData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View view) {
        avatarView = (CircleImageView) view.findViewById(R.id.circle_iv_mine_avatar);
        nicknameView = (TextView) view.findViewById(R.id.tv_mine_nickname);
        genderView = (ImageView) view.findViewById(R.id.iv_mine_gender);
        heightView = (TextView) view.findViewById(R.id.tv_mine_height);
        weightView = (TextView) view.findViewById(R.id.tv_mine_weight);
        // Each row registers this fragment as its listener; onClick tells them apart by id.
        view.findViewById(R.id.layout_my_profile).setOnClickListener(this);
        trainTimeView = (NumTtfTextView) view.findViewById(R.id.tv_total_train_time);
        jumpsView = (NumTtfTextView) view.findViewById(R.id.tv_total_jumps);
        view.findViewById(R.id.layout_statistics).setOnClickListener(this);
        shLevelIcon = (ImageView) view.findViewById(R.id.iv_sh_level_icon);
        shLevelNameView = (TextView) view.findViewById(R.id.tv_sh_levl_name);
        successCountView = (NumTtfTextView) view.findViewById(R.id.tv_sh_success_count);
        starCountView = (NumTtfTextView) view.findViewById(R.id.tv_sh_star_count);
        achievement1View = (SimpleAchievementView) view.findViewById(R.id.achievement_1);
        achievement2View = (SimpleAchievementView) view.findViewById(R.id.achievement_2);
        achievement3View = (SimpleAchievementView) view.findViewById(R.id.achievement_3);
        view.findViewById(R.id.layout_achievement_total).setOnClickListener(this);
        groupCupNumberView = (NumTtfTextView) view.findViewById(R.id.tv_cpt_group_cup_number);
        championCupsView = (NumTtfTextView) view.findViewById(R.id.tv_cpt_champion_cups);
        runnerUpCupsView = (NumTtfTextView) view.findViewById(R.id.tv_cpt_runner_up_cups);
        thirdRunnerCupsView = (NumTtfTextView) view.findViewById(R.id.tv_cpt_third_runner_cups);
        view.findViewById(R.id.layout_group_record).setOnClickListener(this);
        view.findViewById(R.id.layout_personal_record).setOnClickListener(this);
        view.findViewById(R.id.layout_mine_buy_loop).setOnClickListener(this);
        view.findViewById(R.id.layout_direct_account).setOnClickListener(this);
        view.findViewById(R.id.iv_me_setting).setOnClickListener(this);
        view.findViewById(R.id.layout_new_message).setOnClickListener(this);
        // ----------------Red Point---------------------------------------------------------------
        redPointView = view.findViewById(R.id.view_red_point);
    }

    /**
     * The height and weight text depend only on weight. A non-empty weight other than "0" shows
     * both, for example "170cm" and "60kg". A weight of "0" or an empty weight shows the prompt in
     * the height view and hides weight, even when height is set.
     */
    private void bindProfile() {
        if (loginEntity == null) {
            heightView.setText(getString(R.string.profile_complete_info));
            weightView.setVisibility(View.INVISIBLE);
        } else {
            if (!TextUtils.isEmpty(loginEntity.getWeight()) && !"0".equals(loginEntity.getWeight())) {
                weightView.setVisibility(View.VISIBLE);
                heightView.setText(loginEntity.getHeight() + "cm");
                weightView.setText(loginEntity.getWeight() + "kg");
            } else {
                heightView.setText(getString(R.string.profile_complete_info));
                weightView.setVisibility(View.INVISIBLE);
            }
            // An empty avatar skips loading and leaves whatever image the view already holds.
            if (!TextUtils.isEmpty(loginEntity.getAvatar())) {
                // Shows the default avatar as a placeholder while loading; dontAnimate skips the
                // fade-in.
                ImageLoader.with(getActivity()).load(Uri.parse(ImageUrlUtil.getImageUrl(loginEntity.getAvatar()))).dontAnimate().placeholder(R.mipmap.default_avatar).into(avatarView);
            }
            nicknameView.setText(loginEntity.getNickname());
            // "1" and "2" pick the male and female icons; any other value leaves the icon as it
            // was.
            if ("1".equals(loginEntity.getSex())) {
                genderView.setImageResource(R.mipmap.user_ico_male);
            } else if ("2".equals(loginEntity.getSex())) {
                genderView.setImageResource(R.mipmap.user_ico_female);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_me_setting:
                ActivityNavigator.openSettings(getActivity());
                break;
            case R.id.layout_new_message:
                ActivityNavigator.openMessages(getActivity());
                break;
            case R.id.layout_my_profile:
                ActivityNavigator.openProfile(getActivity(), fromMeFragment);
                break;
            case R.id.layout_statistics:
                startActivity(new Intent(getActivity(), TrainStatisticsActivity.class));
                break;
            case R.id.layout_achievement_total:
                startActivity(new Intent(getActivity(), AchievementActivity.class));
                break;
            case R.id.layout_mine_buy_loop:
                ActivityNavigator.openBuyLoop(getActivity());
                break;
            case R.id.layout_direct_account:
                startActivity(new Intent(getActivity(), DirectAccountActivity.class));
                break;
            case R.id.layout_group_record:
                // Uses the counts from the last response, so a tap before any response sends 0.
                ActivityNavigator.openGroupRecord(getContext(), teamCupNumber);
                break;
            case R.id.layout_personal_record:
                ActivityNavigator.openPersonalRecord(getContext(), firstCupNumber, secondCupNumber, thirdCupNumber);
                break;
        }
    }

    private void requestMeData() {
        // Only success is handled here. The result goes straight to bindMeData.
        HttpRequester.getInstance().requestMeInfo(getContext(), new ActivityBoundCallback<RespMeEntity>(null) {
            @Override
            public void onSuccess(RespMeEntity result, String msg) {
                bindMeData(result);
            }
        });
    }

    private void bindMeData(RespMeEntity respMeEntity) {
        // The finished duration is formatted by DurationFormatter before display.
        String trainTime = String.valueOf(DurationFormatter.formatDuration(respMeEntity.getTraining().getFinished_duration()));
        trainTimeView.setText(trainTime);
        jumpsView.setText(String.valueOf(respMeEntity.getTraining().getTurn_count()));

        // Integer.parseInt needs an integer string. The id picks the level icon whether or not it
        // is 0, while 0 alone switches the name to the no-level text.
        int achievedId = Integer.parseInt(respMeEntity.getSh().getAchieved().getAchievement_id());
        if (achievedId == 0) {
            shLevelNameView.setText(getString(R.string.strong_heart_no_level));
        } else {
            shLevelNameView.setText(respMeEntity.getSh().getAchieved().getName());
        }
        shLevelIcon.setImageResource(AchievementIcons.getLevelIcon(achievedId));

        successCountView.setText(String.valueOf(respMeEntity.getSh().getCount()));
        starCountView.setText(String.valueOf(respMeEntity.getSh().getTotal_level()));

        List<RespMeEntity.AchievementBean> achievementList = respMeEntity.getAchievement();
        // Zero achievements shows a grey placeholder in the middle slot only. One to three fill
        // the slots left to right with dark text and hide the unused ones. Any other size matches
        // no case and leaves all three slots as they were.
        switch (achievementList.size()) {
            case 0:
                achievement1View.setVisibility(View.INVISIBLE);
                achievement2View.setVisibility(View.VISIBLE);
                achievement2View.setAchievementInfo(R.mipmap.achievement_none, getString(R.string.achievement_none_tip));
                achievement2View.setTextColorGray();
                achievement3View.setVisibility(View.INVISIBLE);
                break;
            case 1:
                achievement1View.setAchievementInfo(achievementList.get(0).getPic_success(), achievementList.get(0).getName());
                achievement1View.setTextColorDark();
                achievement1View.setVisibility(View.VISIBLE);
                achievement2View.setVisibility(View.INVISIBLE);
                achievement3View.setVisibility(View.INVISIBLE);
                break;
            case 2:
                achievement1View.setAchievementInfo(achievementList.get(0).getPic_success(), achievementList.get(0).getName());
                achievement1View.setTextColorDark();
                achievement1View.setVisibility(View.VISIBLE);
                achievement2View.setAchievementInfo(achievementList.get(1).getPic_success(), achievementList.get(1).getName());
                achievement2View.setTextColorDark();
                achievement2View.setVisibility(View.VISIBLE);
                achievement3View.setVisibility(View.INVISIBLE);
                break;
            case 3:
                achievement1View.setAchievementInfo(achievementList.get(0).getPic_success(), achievementList.get(0).getName());
                achievement1View.setTextColorDark();
                achievement1View.setVisibility(View.VISIBLE);
                achievement2View.setAchievementInfo(achievementList.get(1).getPic_success(), achievementList.get(1).getName());
                achievement2View.setTextColorDark();
                achievement2View.setVisibility(View.VISIBLE);
                achievement3View.setAchievementInfo(achievementList.get(2).getPic_success(), achievementList.get(2).getName());
                achievement3View.setTextColorDark();
                achievement3View.setVisibility(View.VISIBLE);
                break;
        }

        // Each cup value must be an integer string for parseInt. The views below show the raw
        // strings, while the parsed numbers are stored for the record screens.
        teamCupNumber = Integer.parseInt(respMeEntity.getCompetition().getTeam());
        firstCupNumber = Integer.parseInt(respMeEntity.getCompetition().getFirst());
        secondCupNumber = Integer.parseInt(respMeEntity.getCompetition().getSecond());
        thirdCupNumber = Integer.parseInt(respMeEntity.getCompetition().getThird());

        groupCupNumberView.setText(respMeEntity.getCompetition().getTeam());

        championCupsView.setText(respMeEntity.getCompetition().getFirst());
        runnerUpCupsView.setText(respMeEntity.getCompetition().getSecond());
        thirdRunnerCupsView.setText(respMeEntity.getCompetition().getThird());
    }

    /**
     * Only ever makes the dot visible, and only for a stored "key_new_message" message not yet
     * viewed; it runs once, from onCreate. Hiding is left to onReceiveMessageViewed.
     */
    private void updateRedPoint() {
        RespRedPointMessage message = RedPointManager.getInstance().getMessage("key_new_message");
        if (message != null) {
            if (!message.isViewed()) {
                redPointView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onReceiveProfileEdit(EditProfileEvent event) {
        // Only an event with the edit flag set reloads the login entity from AchievementStore and
        // rebinds the profile.
        if (event.getIsEdit()) {
            loginEntity = AchievementStore.getLoginEntity(getActivity());
            bindProfile();
        }
    }

    @Subscribe
    public void onReceiveMessageViewed(MessageViewedEvent event) {
        // Only events of type 4 hide the red point; all other types are ignored.
        if (4 == event.getType()) {
            redPointView.setVisibility(View.INVISIBLE);
        }
    }
}
