/*
 * Binds the views of ApplyJoinGroupActivity to its annotated fields, wires two click handlers, and
 * clears all of them in unbind. Each lookup is required and fails if the id is missing or the view
 * has the wrong type. Clicks pass through DebouncingOnClickListener to onViewClicked and onClick.
 * unbind may be called only once.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.MaxLengthEditText;

public class ApplyJoinGroupActivity_ViewBinding implements Unbinder {
  private ApplyJoinGroupActivity target;

  /**
   * Kept so unbind can remove the click listener; the same applies to viewGroupSubmit.
   */
  private View viewApplyInviteCode;

  private View viewGroupSubmit;

  @UiThread
  public ApplyJoinGroupActivity_ViewBinding(ApplyJoinGroupActivity target) {
    // The lookups search the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyJoinGroupActivity_ViewBinding(final ApplyJoinGroupActivity target, View source) {
    this.target = target;

    View view;
    target.editApplyDesc = Utils.findRequiredViewAsType(source, R.id.edit_apply_desc, "field 'editApplyDesc'", MaxLengthEditText.class);
    target.tvEditLength = Utils.findRequiredViewAsType(source, R.id.tv_edit_length, "field 'tvEditLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_invite_code, "field 'tvApplyInviteCode' and method 'onViewClicked'");
    target.tvApplyInviteCode = Utils.castView(view, R.id.tv_apply_invite_code, "field 'tvApplyInviteCode'", TextView.class);
    viewApplyInviteCode = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so the invite
    // screen and the join request are not triggered twice by one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_submit, "field 'tvGroupSubmit' and method 'onClick'");
    target.tvGroupSubmit = Utils.castView(view, R.id.tv_group_submit, "field 'tvGroupSubmit'", TextView.class);
    viewGroupSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyJoinGroupActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editApplyDesc = null;
    target.tvEditLength = null;
    target.tvApplyInviteCode = null;
    target.tvGroupSubmit = null;
    target.ivToolbarLeft = null;

    // Removing the listeners drops their references to the activity held through the anonymous
    // classes.
    viewApplyInviteCode.setOnClickListener(null);
    viewApplyInviteCode = null;
    viewGroupSubmit.setOnClickListener(null);
    viewGroupSubmit = null;
  }
}
