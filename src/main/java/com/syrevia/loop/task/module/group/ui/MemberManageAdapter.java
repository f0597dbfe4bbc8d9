/*
 * Backs the member list with a swipeable RecyclerView adapter. The adapter keeps its own member
 * list, which the activity fills through replaceMembers, appendMembers and clearMembers, each
 * followed by a full notifyDataSetChanged. Each row shows an avatar, a display name and an admin
 * icon, plus swipe-revealed delete and nickname actions. These report the row's current adapter
 * position to the ItemActionListener and then close the swipe. The delete action is hidden on the
 * signed-in user's own row.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.ReqGroupMember;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.widget.CircleImageView;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：群成员
 */
public class MemberManageAdapter extends RecyclerSwipeAdapter {

  /**
   * The positions received here index the adapter's list, so callers must keep a list in the same
   * order.
   */
  public interface ItemActionListener {
    void onDeleteClicked(int position);

    void onNicknameClicked(int position);
  }

  /**
   * Only elements are copied in; the lists passed by callers are not kept.
   */
  private List<ReqGroupMember> members = new ArrayList<>();
  private ItemActionListener listener;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((TheViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public TheViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_group_member_manage, parent, false);
    return new TheViewHolder(view);
  }

  /**
   * Binds one row; a null member leaves the holder's views as they were.
   */
  public void bindHolder(final TheViewHolder holder, int position) {
    final ReqGroupMember member = members.get(position);
    if (member != null) {
      holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
      // equals is called on this value, so the current uid must be non-null while rows are bound.
      String userId = CurrentUserHelper.getUid();
      // the current user cannot remove himself
      holder.tvCptIgnoreInvite.setVisibility(userId.equals(member.getUid()) ? View.GONE : View.VISIBLE);
      holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
          super.onOpen(layout);
        }
      });

      holder.tvCptIgnoreInvite.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (listener != null) {
            // The current adapter position is used rather than the bound one, so a row that has
            // moved since binding reports where it is now.
            listener.onDeleteClicked(holder.getAdapterPosition());
            holder.swipeLayout.close();
          }
        }
      });

      holder.tvSetNickname.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (listener != null) {
            listener.onNicknameClicked(holder.getAdapterPosition());
            holder.swipeLayout.close();
          }
        }
      });

      ImageLoader.with(holder.itemView.getContext())
          .load(member.getAvatar())
          .into(holder.circleIvAvatar);

      // Example: nickname "Tom" with platform name "T" shows "Tom(T)"; an empty platform name, or
      // one equal to the nickname, shows "Tom".
      String nickName = member.getNickname();
      String platform_name = member.getPlatform_nickname();
      if (TextUtils.isEmpty(platform_name)) {
        holder.tvUserName.setText(nickName);
      } else {
        if (!nickName.equals(platform_name))
          holder.tvUserName.setText(nickName + "(" + platform_name + ")");
        else
          holder.tvUserName.setText(nickName);
      }
      // The admin icon shows only for the exact string "1"; INVISIBLE keeps its space so names
      // stay aligned.
      holder.ivIconAdm.setVisibility("1".equals(member.getIs_administrator()) ? View.VISIBLE : View.INVISIBLE);

      // Registers the row with the swipe item manager, which tracks open state per position and
      // lets Single mode close other rows.
      mItemManger.bindView(holder.itemView, position);
    }
  }

  /**
   * Clearing and then appending triggers a single notifyDataSetChanged from appendMembers,
   * or one here when the new list is null.
   */
  public void replaceMembers(List<ReqGroupMember> membersR) {
    members.clear();
    if (null == membersR) notifyDataSetChanged();
    appendMembers(membersR);
  }

  public void appendMembers(List<ReqGroupMember> membersR) {
    if (null != membersR) {
      members.addAll(membersR);
      notifyDataSetChanged();
    }
  }

  /**
   * Empties the rows at once, so no stale row can be clicked while a reload is pending.
   */
  public void clearMembers() {
    members.clear();
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return members.size();
  }

  @Override
  public int getSwipeLayoutResourceId(int position) {
    // Every row uses the same swipe layout id inside its layout.
    return R.id.swipe_view;
  }

  class TheViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_cpt_ignore_invite) TextView tvCptIgnoreInvite;
    @BindView(R.id.tv_set_nickname) TextView tvSetNickname;
    @BindView(R.id.layout_competition_ignore) LinearLayout layoutCompetitionIgnore;
    @BindView(R.id.circle_iv_avatar) CircleImageView circleIvAvatar;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.swipe_view) SwipeLayout swipeLayout;
    @BindView(R.id.iv_ico_adm) ImageView ivIconAdm;

    /**
     * Binding here fills the seven fields from the row view as soon as the holder is created.
     */
    TheViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }

  public void setListener(ItemActionListener listener) {
    this.listener = listener;
  }
}
