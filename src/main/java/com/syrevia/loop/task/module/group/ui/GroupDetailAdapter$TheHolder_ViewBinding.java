/*
 * Generated Butter Knife binder for the adapter's TheHolder: the constructor fills four row views
 * from the inflated item view, and unbind() clears them once. It has no decor-view constructor and
 * sets no listeners, because a holder binds to its own item view and its rows are not clickable
 * here.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.CircleImageView;
import com.syrevia.loop.R;

public class GroupDetailAdapter$TheHolder_ViewBinding implements Unbinder {
  private GroupDetailAdapter.TheHolder target;

  @UiThread
  public GroupDetailAdapter$TheHolder_ViewBinding(GroupDetailAdapter.TheHolder target, View source) {
    this.target = target;

    target.civGroupAvatar = Utils.findRequiredViewAsType(source, R.id.civ_group_avatar, "field 'civGroupAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTrainTime = Utils.findRequiredViewAsType(source, R.id.tv_train_time, "field 'tvTrainTime'", TextView.class);
    target.tvJumpCount = Utils.findRequiredViewAsType(source, R.id.tv_jump_count, "field 'tvJumpCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailAdapter.TheHolder target = this.target;
    // Guards against a double unbind; the second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civGroupAvatar = null;
    target.tvUserName = null;
    target.tvTrainTime = null;
    target.tvJumpCount = null;
  }
}
