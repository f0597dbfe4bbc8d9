/*
 * Connects MemberManageActivity's view fields to views found by id and routes taps on the search
 * trigger to onViewClicked. The constructor resolves each required view, and a missing id or a
 * view of the wrong type makes the lookup throw with the field name in its message. unbind nulls
 * every field and removes the click listener, and it may run only once.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;
import com.syrevia.loop.task.module.group.ui.custView.SearchGroupMemberView;
import com.syrevia.loop.widget.LoadMoreRecyclerView;

public class MemberManageActivity_ViewBinding implements Unbinder {
  private MemberManageActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View viewSearchClick;

  @UiThread
  public MemberManageActivity_ViewBinding(MemberManageActivity target) {
    // The one-argument form searches the window's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberManageActivity_ViewBinding(final MemberManageActivity target, View source) {
    this.target = target;

    View view;
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_click_view, "field 'searchClickView' and method 'onViewClicked'");
    target.searchClickView = Utils.castView(view, R.id.search_click_view, "field 'searchClickView'", LinearLayout.class);
    viewSearchClick = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.searchGroupView = Utils.findRequiredViewAsType(source, R.id.search_group_view, "field 'searchGroupView'", SearchGroupMemberView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberManageActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemberCount = null;
    target.recyclerView = null;
    target.container = null;
    target.searchClickView = null;
    target.searchGroupView = null;

    // Removing the listener stops the view from holding a reference back to the activity through
    // the click handler.
    viewSearchClick.setOnClickListener(null);
    viewSearchClick = null;
  }
}
