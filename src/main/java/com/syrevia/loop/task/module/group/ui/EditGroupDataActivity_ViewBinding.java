/*
 * Binds the views of the edit-group-data screen to EditGroupDataActivity's @BindView fields and
 * wires the submit button to its no-argument onViewClicked(). Seven views are looked up under the
 * given root, and only the submit view gets a debounced click listener. That view is kept here as
 * well, so unbind() can clear the activity's fields and detach the listener; unbind() throws if
 * called a second time.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.MaxLengthEditText;

public class EditGroupDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings were already released.
   */
  private EditGroupDataActivity target;

  /**
   * Kept so unbind() can remove the listener after the activity's tvGroupSubmit field has been
   * nulled.
   */
  private View tvGroupSubmitView;

  @UiThread
  public EditGroupDataActivity_ViewBinding(EditGroupDataActivity target) {
    // Searches from the decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGroupDataActivity_ViewBinding(final EditGroupDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or the view has another type, so the
    // layout must contain all seven ids.
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editGroupName = Utils.findRequiredViewAsType(source, R.id.edit_group_name, "field 'editGroupName'", MaxLengthEditText.class);
    target.editGroupIntro = Utils.findRequiredViewAsType(source, R.id.edit_group_intro, "field 'editGroupIntro'", MaxLengthEditText.class);
    target.tvEditLength = Utils.findRequiredViewAsType(source, R.id.tv_edit_length, "field 'tvEditLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_group_submit, "field 'tvGroupSubmit' and method 'onViewClicked'");
    target.tvGroupSubmit = Utils.castView(view, R.id.tv_group_submit, "field 'tvGroupSubmit'", TextView.class);
    tvGroupSubmitView = view;
    // The debounced listener collapses rapid repeated taps on submit into one call, which limits
    // duplicate update requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no arguments; it serves
        // only this one button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupDataActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.editGroupName = null;
    target.editGroupIntro = null;
    target.tvEditLength = null;
    target.tvGroupSubmit = null;

    // Only the submit view had a listener, so it is the only one detached and released.
    tvGroupSubmitView.setOnClickListener(null);
    tvGroupSubmitView = null;
  }
}
