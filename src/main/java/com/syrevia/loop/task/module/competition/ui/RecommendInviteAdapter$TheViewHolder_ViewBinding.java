/*
 * Butter Knife binding for RecommendInviteAdapter.TheViewHolder. The constructor looks up three
 * views in source and stores them in the holder's fields. unbind clears those fields and its own
 * target reference, so a second unbind throws IllegalStateException.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.CircleImageView;
import com.syrevia.loop.R;

public class RecommendInviteAdapter$TheViewHolder_ViewBinding implements Unbinder {
  private RecommendInviteAdapter.TheViewHolder target;

  @UiThread
  public RecommendInviteAdapter$TheViewHolder_ViewBinding(RecommendInviteAdapter.TheViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name is used in that error message.
    target.circleIvAvatar = Utils.findRequiredViewAsType(source, R.id.circle_iv_avatar, "field 'circleIvAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserSpeed = Utils.findRequiredViewAsType(source, R.id.tv_user_speed, "field 'tvUserSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendInviteAdapter.TheViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the null check above.
    this.target = null;

    target.circleIvAvatar = null;
    target.tvUserName = null;
    target.tvUserSpeed = null;
  }
}
