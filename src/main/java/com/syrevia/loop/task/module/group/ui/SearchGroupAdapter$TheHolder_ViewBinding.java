/*
 * Fills a SearchGroupAdapter.TheHolder's view fields from its item view: the avatar, the name,
 * city and count labels, the edit container and the red point marker. Each is found by id, and
 * each except the marker is checked against its class. unbind clears them once, and a second call
 * throws. No click listeners are attached here.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.CircleImageView;
import com.syrevia.loop.R;

public class SearchGroupAdapter$TheHolder_ViewBinding implements Unbinder {
  private SearchGroupAdapter.TheHolder target;

  @UiThread
  public SearchGroupAdapter$TheHolder_ViewBinding(SearchGroupAdapter.TheHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class, and
    // the message names the field.
    target.civGroupAvatar = Utils.findRequiredViewAsType(source, R.id.civ_group_avatar, "field 'civGroupAvatar'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupCity = Utils.findRequiredViewAsType(source, R.id.tv_group_city, "field 'tvGroupCity'", TextView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tvGroupCount'", TextView.class);
    target.groupEditView = Utils.findRequiredViewAsType(source, R.id.group_edit_view, "field 'groupEditView'", RelativeLayout.class);
    // The marker is bound as a plain View, so any view class at that id is accepted.
    target.redPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'redPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupAdapter.TheHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.civGroupAvatar = null;
    target.tvGroupName = null;
    target.tvGroupCity = null;
    target.tvGroupCount = null;
    target.groupEditView = null;
    target.redPoint = null;
  }
}
