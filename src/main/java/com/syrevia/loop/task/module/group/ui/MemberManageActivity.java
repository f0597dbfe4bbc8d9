/*
 * Shows a group's members in a swipeable list, fetches them from the group API, and lets the user
 * delete a member or edit a nickname. onCreate reads the group id and member count, wires the
 * views and adapter, then fetches page one; the load-more listener increments pageNo before each
 * later fetch. The activity keeps its own members list in step with the adapter's rows. Every full
 * reload clears both lists, resets pageNo to 1 and refetches, and the same list is handed to the
 * search view. A search panel opens by sliding the container up by the toolbar height, with
 * searchState tracking closed (1) or open (2). If any delete succeeded, onDestroy posts refresh
 * events.
 */
package com.syrevia.loop.task.module.group.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.bean.ReqGroupMember;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.daimajia.swipe.util.Attributes;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.event.EditGroupMemberNicknameEvent;
import com.syrevia.loop.task.event.GroupListRefreshEvent;
import com.syrevia.loop.task.event.GroupManageFreshEvent;
import com.syrevia.loop.task.module.group.ui.custView.SearchGroupMemberView;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;
import com.syrevia.loop.utils.CenterToastUtil;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：群成员管理
 */
public class MemberManageActivity extends BaseActivity {
  /**
   * Key for the group id extra, read only when the launching intent carries no data URI.
   */
  public static final String EXTRA_GROUP_ID = "extra_group_id";
  /**
   * Key for the member count shown in the header; it defaults to 0 when absent.
   */
  public static final String EXTRA_GROUP_USER_COUNT = "extra_group_user_count";
  @BindView(R.id.tv_member_count) TextView tvMemberCount;
  @BindView(R.id.recycler_view) LoadMoreRecyclerView recyclerView;
  @BindView(R.id.container) LinearLayout container;
  @BindView(R.id.search_click_view) LinearLayout searchClickView;
  @BindView(R.id.search_group_view) SearchGroupMemberView searchGroupView;

  /**
   * Created in initViews before the first fetch, so the fetch callbacks find it set.
   */
  MemberManageAdapter adapter;

  /**
   * 1-based page index sent with each request; reset to 1 on every full reload.
   */
  private int pageNo = 1;
  /**
   * Page size large enough that one request normally returns the whole group.
   */
  private int pageSize = 1000;
  private String groupId;
  /**
   * Mirrors the adapter's rows, so a click position indexes straight into it.
   */
  private ArrayList<ReqGroupMember> members = new ArrayList<>();
  /**
   * Set after any successful delete and read in onDestroy.
   */
  private boolean membersChanged;
  /**
   * Header count, decremented locally after each delete and kept from going below 0.
   */
  private int groupUserCount;
  /**
   * Flipped each time an animation starts, so it reflects the state the panel is moving towards.
   */
  private int searchState = 1;

  /**
   * Both heights are measured lazily on the first search tap, because views have no size yet
   * during onCreate.
   */
  private int containerHeight;
  private int toolbarHeight;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_member_manage);
    ButterKnife.bind(this);
    // Paired with the unregister call in onDestroy; it is needed so the nickname-edit event
    // reaches this activity.
    EventBus.getDefault().register(this);

    readIntentExtras(getIntent());

    initViews();

    // Runs after initViews because the success callback uses the adapter and the search view.
    loadFirstPage();
  }

  /**
   * A deep-link URI's group_id query parameter wins over the extra; a null intent leaves the group
   * id null and the count at 0.
   */
  private void readIntentExtras(Intent intent) {
    if (intent != null) {
      Uri uri = intent.getData();
      if (uri != null) {
        groupId = uri.getQueryParameter("group_id");
      } else {
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
      }

      groupUserCount = intent.getIntExtra(EXTRA_GROUP_USER_COUNT, 0);
    }
  }

  private void loadFirstPage() {
    GroupHttpApi.getInstance().getGroupMembers(pageNo, pageSize, groupId, new ActivityBoundCallback<List<ReqGroupMember>>(getActivity()) {
      @Override
      public void onSuccess(List<ReqGroupMember> membersR, String msg) {
        if (null != membersR && !membersR.isEmpty()) {
          // This appends rather than replaces, so callers must clear members first or rows would
          // be duplicated.
          members.addAll(membersR);
          if (adapter != null) {
            // The whole accumulated list is pushed, replacing whatever rows the adapter held.
            adapter.replaceMembers(members);
          }
          recyclerView.setNoMore(false);
        }

        // Ends the loading state even when the page came back empty.
        recyclerView.loadComplete();

        // Collapses any row left swiped open, so a stale delete button is not shown over reloaded
        // data.
        adapter.closeAllItems();
        searchGroupView.setMemberList(members);
      }
    });
  }

  @Subscribe
  public void onReceiveEditGroupMemberNicknameEvent(EditGroupMemberNicknameEvent event) {
    // A nickname edit reloads from page 1 so the changed name appears in the rebuilt list.
    pageNo = 1;
    members.clear();
    adapter.clearMembers();
    loadFirstPage();

    // A type of 1 also shows a completion toast; other types reload silently.
    if (event != null && event.getType() == 1) {
      CenterToastUtil.show(getString(R.string.group_edit_complete));
    }

    // If the search panel is open, the container slides back down; the animation's start flips
    // searchState to 1.
    if (searchState == 2) {
      searchGroupView.setVisibility(View.GONE);
      animateY(container, -toolbarHeight, 0);
    }
    searchGroupView.hide();
  }

  /**
   * pageNo is already incremented by the load-more listener, and it is rolled back on failure. A
   * null or empty page sets noMore, which ends further loading.
   */
  private void loadNextPage() {
    // Captured so a failure rolls back only if nothing else has moved pageNo since. Example: the
    // listener raised pageNo to 3; if the request fails while it is still 3, it drops to 2, so the
    // next scroll retries page 3.
    final int requestedPage = pageNo;
    // This error listener replaces the default one: it forwards the error to the activity, then
    // rolls back the page and ends loading.
    GroupHttpApi.getInstance().getGroupMembers(pageNo, pageSize, groupId, new ActivityBoundCallback<List<ReqGroupMember>>(new ActivityBoundCallback.ErrorListener() {
      @Override
      public void onLogicFailure(int code, String msg, Throwable throwable) {
        getActivity().onLogicFailure(code, msg, throwable);
        if (pageNo == requestedPage) {
          pageNo--;
        }
        recyclerView.loadComplete();
      }

      @Override
      public void onHttpFailure(Throwable t) {
        getActivity().onHttpFailure(t);
        if (pageNo == requestedPage) {
          pageNo--;
        }
        recyclerView.loadComplete();
      }
    }) {
      @Override
      public void onSuccess(List<ReqGroupMember> membersR, String msg) {
        if (null != membersR && !membersR.isEmpty()) {
          members.addAll(membersR);
          if (adapter != null) {
            // Only the new page is handed to the adapter, which appends it to its own rows.
            adapter.appendMembers(membersR);
          }

          recyclerView.setNoMore(false);
        } else {
          // An empty or null page means the server has nothing further, so loading stops.
          recyclerView.setNoMore(true);
        }

        recyclerView.loadComplete();
      }
    });
  }

  private void initViews() {
    initToolbar(getString(R.string.group_member_mange));
    tvMemberCount.setText(String.format(getString(R.string.group_member_count), groupUserCount));
    LinearLayoutManager lm = new LinearLayoutManager(this);
    // A divider is drawn between rows.
    DividerItemDecoration2 dividerItemDecoration2 = new DividerItemDecoration2(this, 1);
    recyclerView.addItemDecoration(dividerItemDecoration2);
    recyclerView.setLayoutManager(lm);
    adapter = new MemberManageAdapter();
    // Single mode lets only one row be swiped open at a time.
    adapter.setMode(Attributes.Mode.Single);
    adapter.setListener(new MemberManageAdapter.ItemActionListener() {
      @Override public void onDeleteClicked(int position) {
        confirmDeleteMember(position);
      }

      @Override public void onNicknameClicked(int position) {
        // The position is valid here because members and the adapter's rows hold the same entries
        // in the same order.
        String targetUserId = members.get(position).getUid();
        // Without both ids the editor is not opened.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(targetUserId)) {
          return;
        }
        ActivityNavigator.startEditNickname(getActivity(), targetUserId, groupId, 1,
            members.get(position).getNickname());
      }
    });
    recyclerView.setAdapter(adapter);
    recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
      @Override public void onLoadMore() {
        // Incremented before the request; loadNextPage rolls it back if the request fails.
        pageNo++;
        loadNextPage();
      }
    });

    searchGroupView.setGroupId(groupId);
    searchGroupView.setOnItemDeleteListener(new SearchGroupMemberView.OnItemDeleteListener() {
      // The search view performs its own delete, so this repeats removeMember's success steps:
      // flag the change, reload from page 1 and decrement the count.
      @Override public void onItemDeleted() {
        CustToastUtil.show(getString(R.string.group_delete_member_success), true);
        membersChanged = true;
        pageNo = 1;
        members.clear();
        adapter.clearMembers();
        loadFirstPage();
        // Example: with the count extra missing the count is 0, and this guard stops the header
        // from showing -1.
        if (groupUserCount > 0) {
          tvMemberCount.setText(String.format(getString(R.string.group_member_count),
              --groupUserCount));
        }
      }
    });
    searchGroupView.setOnViewCloseListener(new SearchGroupMemberView.OnViewCloseListener() {
      // Slides the container from -toolbarHeight back to 0.
      @Override public void onClose() {
        searchGroupView.hide();
        animateY(container, -toolbarHeight, 0);
      }
    });
  }

  /**
   * Only the positive button reaches the server delete; cancel or an outside tap just dismisses.
   */
  private void confirmDeleteMember(int position) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setCancelable(true);
    builder.setMessage(R.string.group_delete_member);
    builder.setPositiveButton(getString(R.string.confirm),
        (dialog, which) -> onDeleteConfirmed(position, dialog, which));
    builder.setNegativeButton(getString(R.string.cancel),
        (dialog, which) -> dialog.dismiss());
    builder.show();
  }

  private void onDeleteConfirmed(int position, DialogInterface dialog, int which) {
    dialog.dismiss();
    removeMember(position);
  }

  /**
   * Animates the view's Y through the given positions over 300 ms. On start it toggles searchState
   * and disables the search trigger, so a second tap cannot start a competing animation; on end it
   * re-enables it. When opening, the container grows by the toolbar height so it still reaches the
   * bottom after moving up. Example: container 1000, toolbar 150 gives height 1150 at Y -150. When
   * closing, the measured height is restored.
   */
  private void animateY(View view, float... pos) {
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, "Y", pos);
    anim.setDuration(300);
    anim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // 正在点击的时候禁止其它事件
        searchClickView.setEnabled(false);
        // The toggle assumes each animation runs opposite to the previous one.
        if (searchState == 1) {
          // 点击
          searchState = 2;
        } else {
          // 关闭
          searchState = 1;
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        searchClickView.setEnabled(true);
        if (searchState == 2) {
          // 打开
          int newHeight = containerHeight + toolbarHeight;
          ViewGroup.LayoutParams params = container.getLayoutParams();
          params.height = newHeight;
          container.setLayoutParams(params);
          searchGroupView.show();
          // The keyboard opens on the search field once the panel is in place.
          KeyBoardUtils.openKeybord(searchGroupView.getEdit(), getActivity());
        } else {
          // 关闭
          ViewGroup.LayoutParams params = container.getLayoutParams();
          params.height = containerHeight;
          container.setLayoutParams(params);
          searchGroupView.hide();
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    anim.start();
  }

  /**
   * Deletes the member at position by uid. On success it reloads the whole list from page 1
   * instead of removing one row.
   */
  private void removeMember(final int position) {
    GroupHttpApi.getInstance().deleteGroupMember(groupId, members.get(position).getUid(),
        new ActivityBoundCallback<String>(getActivity()) {
          @Override
          public void onSuccess(String result, String msg) {
            CustToastUtil.show(getString(R.string.group_delete_member_success), true);
            membersChanged = true;
            // The swiped row is closed before the data under it is cleared.
            adapter.closeItem(position);
            pageNo = 1;
            members.clear();
            adapter.clearMembers();
            loadFirstPage();
            // Same guard as the search delete path: the count never goes below 0.
            if (groupUserCount > 0) {
              tvMemberCount.setText(String.format(getString(R.string.group_member_count),
                  --groupUserCount));
            }
          }
        });
  }

  @Override public void onBackPressed() {
    // Back first closes an open search panel; it leaves the screen only when the panel is not
    // visible.
    if (searchGroupView != null && searchGroupView.getVisibility() == View.VISIBLE) {
      searchGroupView.setVisibility(View.GONE);
      animateY(container, -toolbarHeight, 0);
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Other screens are told to refresh only if membership actually changed here.
    if (membersChanged) {
      // 通知非激活页面刷新
      EventBus.getDefault().post(new GroupListRefreshEvent());
      EventBus.getDefault().post(new GroupManageFreshEvent());
    }
    EventBus.getDefault().unregister(this);
  }

  @OnClick(R.id.search_click_view)
  public void onViewClicked() {
    // Heights are 0 before layout, so they are measured on the first tap and reused afterwards.
    if (toolbarHeight <= 0) {
      toolbarHeight = getToolbar().getHeight();
    }
    if (containerHeight <= 0) {
      containerHeight = container.getHeight();
    }
    // When closed, the container moves up by the toolbar height to reveal search; when open, it
    // moves back to 0.
    if (searchState == 1) {
      animateY(container, 0, -toolbarHeight);
    } else {
      animateY(container, -toolbarHeight, 0);
    }
  }
}
