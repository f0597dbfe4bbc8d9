/*
 * Connects SearchGroupMemberView's annotated fields to views found by id in a source view, and
 * routes clicks on the search text and close area to its onViewClicked. The constructor fills each
 * field and keeps the two clickable views so unbind can detach their listeners later. unbind nulls
 * every field and listener and may be called only once.
 */
package com.syrevia.loop.task.module.group.ui.custView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class SearchGroupMemberView_ViewBinding implements Unbinder {
  private SearchGroupMemberView target;

  private View tvGroupSearchView;

  private View viewCloseView;

  @UiThread
  public SearchGroupMemberView_ViewBinding(SearchGroupMemberView target) {
    this(target, target);
  }

  @UiThread
  public SearchGroupMemberView_ViewBinding(final SearchGroupMemberView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message,
    // so layout changes fail at bind time.
    target.searchViewGroup = Utils.findRequiredViewAsType(source, R.id.search_view_group, "field 'searchViewGroup'", SearchView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_group_search, "field 'tvGroupSearch' and method 'onViewClicked'");
    target.tvGroupSearch = Utils.castView(view, R.id.tv_group_search, "field 'tvGroupSearch'", TextView.class);
    tvGroupSearchView = view;
    // The debouncing listener drops repeated clicks that come in quickly one after another before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSearchView = Utils.findRequiredViewAsType(source, R.id.layout_search_view, "field 'layoutSearchView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_close, "field 'viewClose' and method 'onViewClicked'");
    // Declared as a plain View on the target, so no cast is needed here.
    target.viewClose = view;
    viewCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewNull = Utils.findRequiredViewAsType(source, R.id.view_null, "field 'viewNull'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'viewContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupMemberView target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchViewGroup = null;
    target.tvGroupSearch = null;
    target.layoutSearchView = null;
    target.viewClose = null;
    target.viewNull = null;
    target.recyclerView = null;
    target.viewContent = null;

    // Removing the listeners stops them from keeping the old target reachable through the clicked
    // views.
    tvGroupSearchView.setOnClickListener(null);
    tvGroupSearchView = null;
    viewCloseView.setOnClickListener(null);
    viewCloseView = null;
  }
}
