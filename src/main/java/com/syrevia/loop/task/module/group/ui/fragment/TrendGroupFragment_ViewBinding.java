/*
 * Connects TrendGroupFragment's annotated fields and click handlers to views in its inflated
 * layout, and detaches them again on unbind. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. The three clickable views get a
 * ButterKnife debouncing listener that forwards to the fragment's handlers, and they are kept here
 * so unbind can remove those listeners. unbind clears the target fields and then the listeners,
 * and it may run only once.
 */
package com.syrevia.loop.task.module.group.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;
import com.syrevia.loop.widget.LoadMoreRecyclerView;

public class TrendGroupFragment_ViewBinding implements Unbinder {
  private TrendGroupFragment target;

  private View searchClickViewRef;
  private View tvApplyViewRef;
  private View tvApplyCreateViewRef;

  @UiThread
  public TrendGroupFragment_ViewBinding(final TrendGroupFragment target, View source) {
    this.target = target;

    View view;
    // When the id is missing from the layout, the lookup throws with a message naming the field
    // and method instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.search_click_view, "field 'searchClickView' and method 'onViewClicked'");
    target.searchClickView = Utils.castView(view, R.id.search_click_view, "field 'searchClickView'", LinearLayout.class);
    searchClickViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The search view calls the no-argument handler, while both apply views call the overload
        // that takes the clicked view and switches on its id.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_view, "field 'tvApplyView' and method 'onViewClicked'");
    target.tvApplyView = Utils.castView(view, R.id.tv_apply_view, "field 'tvApplyView'", TextView.class);
    tvApplyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noGroupView = Utils.findRequiredViewAsType(source, R.id.no_group_view, "field 'noGroupView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_create_view, "field 'tvApplyCreateView' and method 'onViewClicked'");
    target.tvApplyCreateView = Utils.castView(view, R.id.tv_apply_create_view, "field 'tvApplyCreateView'", TextView.class);
    tvApplyCreateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.groupParentView = Utils.findRequiredViewAsType(source, R.id.group_parent_view, "field 'groupParentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendGroupFragment target = this.target;
    // target is cleared first, so a second call finds it null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchClickView = null;
    target.tvApplyView = null;
    target.noGroupView = null;
    target.tvApplyCreateView = null;
    target.recyclerView = null;
    target.groupParentView = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // fragment.
    searchClickViewRef.setOnClickListener(null);
    searchClickViewRef = null;
    tvApplyViewRef.setOnClickListener(null);
    tvApplyViewRef = null;
    tvApplyCreateViewRef.setOnClickListener(null);
    tvApplyCreateViewRef = null;
  }
}
