/*
 * Shows the signed-in user's profile summary, the cache size and a new-achievement marker, and
 * sends taps on its rows to other screens or actions. The view tree is inflated once in onCreate
 * from the stored login entity, and onCreateView returns that same tree after refreshing the cache
 * size and profile. The fragment is registered with the default EventBus from onCreate to
 * onDestroy, so profile-edit events in that window reload the login entity and redraw the profile.
 * The hasRedPoint flag is set while drawing the profile and read when the achievement row is
 * tapped.
 */
package com.syrevia.loop.task.ui.fragment;

import android.content.DialogInterface;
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
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.widget.CircleImageView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.BleLogicManager;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.event.EditProfileEvent;
import com.syrevia.loop.task.module.account.DirectAccountActivity;
import com.syrevia.loop.task.ui.activity.AboutUsActivity;
import com.syrevia.loop.task.ui.activity.AccountManageActivity;
import com.syrevia.loop.task.ui.activity.AchievementActivity;
import com.syrevia.loop.task.ui.activity.FeedBackActivity;
import com.syrevia.loop.task.ui.activity.MessageActivity;
import com.syrevia.loop.task.ui.activity.TrainStatisticsActivity;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.utils.CustToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页我的fragment
 */
@Deprecated()
public class IndexMineFragment extends BaseFragment implements View.OnClickListener {

  private static final String logTag = "IndexMineFragment";
  /**
   * Null when no login is stored; updateProfileInfo and inviteFriends both check for null before
   * reading it.
   */
  private RespLoginEntity loginEntity;
  private CircleImageView avatarView;
  private TextView nicknameView;
  private ImageView genderView;
  private TextView heightView;
  private TextView weightView;
  private TextView cacheSizeView;
  private View rootView;
  private CircleImageView achievementRedPoint;
  /**
   * Copy of the store's new-achievement flag taken at the last profile redraw; onClick uses it to
   * decide whether to clear the marker.
   */
  private boolean hasRedPoint;
  public static final String meFragmentTag = "me_fragment";
  /**
   * Passed to openProfile so the profile screen receives this fragment as its caller tag.
   */
  public static final String fromMeFragmentTag = "from_me_fragment";

  public static IndexMineFragment newInstance() {
    return new IndexMineFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering in onCreate rather than onResume keeps edit events arriving while paused; the
    // matching unregister in onDestroy stops EventBus holding this fragment after it is destroyed.
    EventBus.getDefault().register(this);
    loginEntity = AchievementStore.getLoginEntity(getActivity());
    // Inflated with no parent and kept in a field, so views are found only once in initViews and
    // later lifecycle calls reuse them.
    rootView = LayoutInflater.from(getActivity()).inflate(
        R.layout.fragment_index_mine, null, false);
    initViews(rootView);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (container == null) {
      return null;
    }
    // Re-read on each view creation so the label shows the current cache size.
    cacheSizeView.setText(BleLogicManager.getInstance().getCacheSize());
    updateProfileInfo();
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Stores child views in fields and makes this fragment the click listener of eleven rows, which
   * onClick tells apart by view id.
   */
  private void initViews(View rootView) {
    avatarView = (CircleImageView) rootView.findViewById(R.id.circle_iv_mine_avatar);
    nicknameView = (TextView) rootView.findViewById(R.id.tv_mine_nickname);
    genderView = (ImageView) rootView.findViewById(R.id.iv_mine_gender);
    heightView = (TextView) rootView.findViewById(R.id.tv_mine_height);
    weightView = (TextView) rootView.findViewById(R.id.tv_mine_weight);
    cacheSizeView = (TextView) rootView.findViewById(R.id.tv_cache_size);
    achievementRedPoint = (CircleImageView) rootView.findViewById(R.id.iv_achievement_red_point);
    rootView.findViewById(R.id.layout_mine_profile).setOnClickListener(this);
    rootView.findViewById(R.id.layout_mine_statistic).setOnClickListener(this);
    rootView.findViewById(R.id.layout_mine_achievement).setOnClickListener(this);
    rootView.findViewById(R.id.layout_mine_account_manage).setOnClickListener(this);
    rootView.findViewById(R.id.layout_mine_clear_cache).setOnClickListener(this);
    rootView.findViewById(R.id.layout_mine_message_push).setOnClickListener(this);
    rootView.findViewById(R.id.layout_mine_about_us).setOnClickListener(this);
    rootView.findViewById(R.id.layout_mine_invite_friends).setOnClickListener(this);
    rootView.findViewById(R.id.layout_mine_buy_loop).setOnClickListener(this);
    rootView.findViewById(R.id.layout_mine_feedback).setOnClickListener(this);
    rootView.findViewById(R.id.layout_direct_account).setOnClickListener(this);
  }

  /**
   * An empty or "0" weight counts as an incomplete profile: the height label shows a prompt and
   * the weight label is hidden. With height "170" and weight "65" the labels read "170cm" and
   * "65kg". A null entity returns early and leaves the avatar, name, gender and marker as they
   * were.
   */
  private void updateProfileInfo() {
    if (loginEntity == null) {
      heightView.setText(getString(R.string.profile_complete_info));
      weightView.setVisibility(View.INVISIBLE);
      return;
    }
    //显示账户信息
    if (TextUtils.isEmpty(loginEntity.getWeight()) || "0".equals(loginEntity.getWeight())) {
      heightView.setText(getString(R.string.profile_complete_info));
      weightView.setVisibility(View.INVISIBLE);
    } else {
      weightView.setVisibility(View.VISIBLE);
      heightView.setText(loginEntity.getHeight() + "cm");
      weightView.setText(loginEntity.getWeight() + "kg");
    }

    //头像
    if (!TextUtils.isEmpty(loginEntity.getAvatar())) {
      // The cache is disabled, so each redraw loads the image again; the placeholder shows
      // meanwhile. An empty avatar leaves the current image.
      ImageLoader.with(getActivity())
          .load(Uri.parse(ImageUrlUtil.getImageUrl(loginEntity.getAvatar())))
          .disableCache()
          .placeholder(R.mipmap.default_avatar)
          .into(avatarView);
    }
    nicknameView.setText(loginEntity.getNickname());
    //性别
    if ("1".equals(loginEntity.getSex())) {
      genderView.setImageResource(R.mipmap.user_ico_male);
    } else if ("2".equals(loginEntity.getSex())) {
      genderView.setImageResource(R.mipmap.user_ico_female);
    }
    // INVISIBLE rather than GONE keeps the marker's layout space when it is hidden.
    hasRedPoint = AchievementStore.hasNewAchievement(getContext());
    if (hasRedPoint) {
      achievementRedPoint.setVisibility(View.VISIBLE);
    } else {
      achievementRedPoint.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_mine_account_manage: //账号管理
        startActivity(new Intent(getActivity(), AccountManageActivity.class));
        break;
      case R.id.layout_mine_clear_cache: //清除缓存
        // The listener runs on the dialog click; it re-reads the size so the label shows the
        // cleared cache, then shows a success toast.
        BleLogicManager.getInstance()
            .clearCache(getActivity(), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                cacheSizeView.setText(BleLogicManager.getInstance().getCacheSize());
                CustToastUtil.show(getString(R.string.mine_clear_success), true);
              }
            });
        break;
      case R.id.layout_mine_message_push: //消息推送
        startActivity(new Intent(getActivity(), MessageActivity.class));
        break;
      case R.id.layout_mine_about_us: //关于我们
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
        break;
      case R.id.layout_mine_feedback: //意见反馈
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
        break;
      case R.id.layout_mine_invite_friends: //邀请好友
        inviteFriends();
        break;
      case R.id.layout_mine_buy_loop: //购买Loop
        ActivityNavigator.openBuyLoop(getActivity());
        break;
      case R.id.layout_mine_profile: //用户信息
        ActivityNavigator.openProfile(getActivity(), fromMeFragmentTag);
        break;
      case R.id.layout_direct_account:
        startActivity(new Intent(getActivity(), DirectAccountActivity.class));
        break;
      case R.id.layout_mine_statistic: //训练统计
        startActivity(new Intent(getActivity(), TrainStatisticsActivity.class));
        break;
      case R.id.layout_mine_achievement: //成就
        startActivity(new Intent(getActivity(), AchievementActivity.class));
        // Clears the marker both on screen and in the store, so the next updateProfileInfo keeps
        // it hidden.
        if (hasRedPoint) {
          achievementRedPoint.setVisibility(View.INVISIBLE);
          AchievementStore.setHasNewAchievement(getContext(), false);
        }
        break;
      default: {
      }
    }
  }
  /**
   * Only events flagged as edits reload the entity from the store and redraw; other events are
   * ignored.
   */
  @Subscribe
  public void onReceiveProfileEdit(EditProfileEvent event) {
    if (event.getIsEdit()) {
      loginEntity = AchievementStore.getLoginEntity(getActivity());
      updateProfileInfo();
    }
  }

  private void inviteFriends() {
    if (loginEntity == null) {
      return;
    }
    long[] clockArray = ClockUtil.getClockValues();
    ShareListBuilder builder = new ShareListBuilder("c61160");
    builder.replaceWebUrlContentBase64("{uuid}",
        loginEntity.getUid() + "@t@" + clockArray[0] + "@" + clockArray[1]);
    ActivityNavigator.openShare(getActivity(), builder.build(), 111, 22);
  }
}
