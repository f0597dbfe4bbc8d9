/*
 * Connects a SearchGroupActivity to its layout. The constructor assigns the search view,
 * container, empty label and list from source by id, and it wires the search label to the
 * activity's no-argument onViewClicked. unbind clears those fields and the label's listener, and
 * it may run only once.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class SearchGroupActivity_ViewBinding implements Unbinder {
  private SearchGroupActivity target;

  /**
   * Kept apart from target.tvGroupSearch so unbind can remove the listener after that field is
   * cleared.
   */
  private View viewTvGroupSearch;

  @UiThread
  public SearchGroupActivity_ViewBinding(SearchGroupActivity target) {
    // Looks views up from the window's decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGroupActivity_ViewBinding(final SearchGroupActivity target, View source) {
    this.target = target;

    View view;
    target.searchViewGroup = Utils.findRequiredViewAsType(source, R.id.search_view_group, "field 'searchViewGroup'", SearchView.class);
    target.layoutSearchView = Utils.findRequiredViewAsType(source, R.id.layout_search_view, "field 'layoutSearchView'", LinearLayout.class);
    target.tvSearchNull = Utils.findRequiredViewAsType(source, R.id.tv_search_null, "field 'tvSearchNull'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Fetched as a plain View so the same reference fills the field and receives the click
    // listener; a missing id throws an error that includes the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_group_search, "field 'tvGroupSearch' and method 'onViewClicked'");
    target.tvGroupSearch = Utils.castView(view, R.id.tv_group_search, "field 'tvGroupSearch'", TextView.class);
    viewTvGroupSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupActivity target = this.target;
    // A second call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchViewGroup = null;
    target.layoutSearchView = null;
    target.tvSearchNull = null;
    target.recyclerView = null;
    target.tvGroupSearch = null;

    viewTvGroupSearch.setOnClickListener(null);
    viewTvGroupSearch = null;
  }
}
