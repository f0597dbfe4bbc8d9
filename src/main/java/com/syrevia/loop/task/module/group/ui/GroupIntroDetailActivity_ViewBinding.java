/*
 * Generated Butter Knife binder for GroupIntroDetailActivity: it fills the intro text and close
 * views from the activity's window and routes taps on the close view to onViewClicked(). unbind()
 * nulls both fields and detaches the listener, and it may run only once.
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

public class GroupIntroDetailActivity_ViewBinding implements Unbinder {
  private GroupIntroDetailActivity target;

  /**
   * Kept so unbind() can still remove the close view's listener after the activity field is
   * nulled.
   */
  private View closeView;

  @UiThread
  public GroupIntroDetailActivity_ViewBinding(GroupIntroDetailActivity target) {
    // Uses the decor view, so setContentView must have run first, as the activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupIntroDetailActivity_ViewBinding(final GroupIntroDetailActivity target, View source) {
    this.target = target;

    View view;
    // The close view is found raw and cast separately because the raw reference is reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.view_close, "field 'viewClose' and method 'onViewClicked'");
    target.viewClose = Utils.castView(view, R.id.view_close, "field 'viewClose'", ImageTtfTextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, so the clicked view is not forwarded.
        target.onViewClicked();
      }
    });
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupIntroDetailActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewClose = null;
    target.tvIntro = null;

    // The listener captures the activity, so removing it drops that reference from the view.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
