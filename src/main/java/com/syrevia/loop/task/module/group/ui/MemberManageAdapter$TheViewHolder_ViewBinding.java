/*
 * Attaches each view field of a member row holder to the matching view inside that row, and
 * detaches them again. The constructor resolves all seven ids against the row view passed as
 * source, so lookups are scoped to one row rather than the whole screen. A missing id or a view of
 * the wrong type makes the required lookup throw, naming the field. unbind sets every field back
 * to null and clears its own target reference.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.CircleImageView;
import com.daimajia.swipe.SwipeLayout;
import com.syrevia.loop.R;

public class MemberManageAdapter$TheViewHolder_ViewBinding implements Unbinder {
  private MemberManageAdapter.TheViewHolder target;

  @UiThread
  public MemberManageAdapter$TheViewHolder_ViewBinding(MemberManageAdapter.TheViewHolder target,
      View source) {
    this.target = target;

    target.tvCptIgnoreInvite = Utils.findRequiredViewAsType(source, R.id.tv_cpt_ignore_invite, "field 'tvCptIgnoreInvite'", TextView.class);
    target.tvSetNickname = Utils.findRequiredViewAsType(source, R.id.tv_set_nickname, "field 'tvSetNickname'", TextView.class);
    target.layoutCompetitionIgnore = Utils.findRequiredViewAsType(source, R.id.layout_competition_ignore, "field 'layoutCompetitionIgnore'", LinearLayout.class);
    target.circleIvAvatar = Utils.findRequiredViewAsType(source, R.id.circle_iv_avatar, "field 'circleIvAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The swipe_view id bound here is the same id the adapter returns from
    // getSwipeLayoutResourceId.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeLayout'", SwipeLayout.class);
    target.ivIconAdm = Utils.findRequiredViewAsType(source, R.id.iv_ico_adm, "field 'ivIconAdm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberManageAdapter.TheViewHolder target = this.target;
    // Guards against a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCptIgnoreInvite = null;
    target.tvSetNickname = null;
    target.layoutCompetitionIgnore = null;
    target.circleIvAvatar = null;
    target.tvUserName = null;
    target.swipeLayout = null;
    target.ivIconAdm = null;
  }
}
