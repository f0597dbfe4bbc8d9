/*
 * Wires EditMemberNicknameActivity's annotated fields to views found under a root view. The
 * constructors look up the nickname field, clear icon and hint text by id, and require each one to
 * be present. Clicks on the clear icon are routed to onViewClicked through a debouncing listener.
 * unbind reverses this once by nulling the fields and removing the listener; a second call throws
 * IllegalStateException.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class EditMemberNicknameActivity_ViewBinding implements Unbinder {
  private EditMemberNicknameActivity target;

  private View viewInputClosed;

  @UiThread
  public EditMemberNicknameActivity_ViewBinding(EditMemberNicknameActivity target) {
    // The single-argument form uses the Activity window's decor view as the root, so lookups
    // search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMemberNicknameActivity_ViewBinding(final EditMemberNicknameActivity target,
      View source) {
    this.target = target;

    View view;
    target.editGroupNickname = Utils.findRequiredViewAsType(source, R.id.edit_group_nickname, "field 'editGroupNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_input_closed, "field 'ivInputClosed' and method 'onViewClicked'");
    target.ivInputClosed = Utils.castView(view, R.id.iv_input_closed, "field 'ivInputClosed'", ImageView.class);
    // The clear icon is kept here so unbind can still detach its listener after the Activity's
    // field has been nulled.
    viewInputClosed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvNicknameDip = Utils.findRequiredViewAsType(source, R.id.tv_nickname_dip, "field 'tvNicknameDip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMemberNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target is the marker that bindings were already cleared, which makes any later unbind
    // throw.
    this.target = null;

    target.editGroupNickname = null;
    target.ivInputClosed = null;
    target.tvNicknameDip = null;

    viewInputClosed.setOnClickListener(null);
    viewInputClosed = null;
  }
}
