/*
 * Fills and clears the annotated InviteView fields: the constructor finds each view by id under a
 * source view and casts it to the field's type, and unbind sets each field back to null once.
 * ButterKnife.bind(target, source) in InviteView reaches the two-argument constructor with the
 * inflated layout as source.
 */
package com.syrevia.loop.widget.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class InviteView_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which sets it to null; that null marks the binding as already cleared.
   */
  private InviteView target;

  @UiThread
  public InviteView_ViewBinding(InviteView target) {
    this(target, target);
  }

  @UiThread
  public InviteView_ViewBinding(InviteView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message, so a layout missing any of these nine views fails at bind time.
    target.tvCptInviteNumber = Utils.findRequiredViewAsType(source, R.id.tv_cpt_invite_number, "field 'tvCptInviteNumber'", TextView.class);
    target.tvRecommendInvite = Utils.findRequiredViewAsType(source, R.id.tv_recommend_invite, "field 'tvRecommendInvite'", TextView.class);
    target.layoutInviteLoopersOnBoard = Utils.findRequiredViewAsType(source, R.id.layout_invite_loopers_on_board, "field 'layoutInviteLoopersOnBoard'", FrameLayout.class);
    target.layoutInviteWechatFirends = Utils.findRequiredViewAsType(source, R.id.layout_invite_wechat_firends, "field 'layoutInviteWechatFirends'", FrameLayout.class);
    target.layoutInviteFriendCircle = Utils.findRequiredViewAsType(source, R.id.layout_invite_friend_circle, "field 'layoutInviteFriendCircle'", FrameLayout.class);
    target.layoutInviteQqFriends = Utils.findRequiredViewAsType(source, R.id.layout_invite_qq_friends, "field 'layoutInviteQqFriends'", FrameLayout.class);
    target.layoutInviteQzone = Utils.findRequiredViewAsType(source, R.id.layout_invite_qzone, "field 'layoutInviteQzone'", FrameLayout.class);
    target.layoutInviteSina = Utils.findRequiredViewAsType(source, R.id.layout_invite_sina, "field 'layoutInviteSina'", FrameLayout.class);
    target.layoutInviteArea = Utils.findRequiredViewAsType(source, R.id.layout_invite_area, "field 'layoutInviteArea'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass overriding unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    InviteView target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nine fields so the InviteView keeps no references to the bound views.
    target.tvCptInviteNumber = null;
    target.tvRecommendInvite = null;
    target.layoutInviteLoopersOnBoard = null;
    target.layoutInviteWechatFirends = null;
    target.layoutInviteFriendCircle = null;
    target.layoutInviteQqFriends = null;
    target.layoutInviteQzone = null;
    target.layoutInviteSina = null;
    target.layoutInviteArea = null;
  }
}
