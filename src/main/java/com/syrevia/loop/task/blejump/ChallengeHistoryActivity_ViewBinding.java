/*
 * Looks up the five views of ChallengeHistoryActivity by id in a root view and assigns them to the
 * activity's fields. unbind sets those fields back to null.
 */
package com.syrevia.loop.task.blejump;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;

public class ChallengeHistoryActivity_ViewBinding implements Unbinder {
  private ChallengeHistoryActivity target;

  @UiThread
  public ChallengeHistoryActivity_ViewBinding(ChallengeHistoryActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeHistoryActivity_ViewBinding(ChallengeHistoryActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws, quoting the field description, when the id is
    // absent or the view has another type.
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.chistory_RecyclerView, "field 'chistoryRecyclerView'", RecyclerView.class);
    target.chistoryRetry = Utils.findRequiredViewAsType(source, R.id.chistory_retry, "field 'chistoryRetry'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChallengeHistoryActivity target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.ivToolbarRight = null;
    target.toolbar = null;
    target.chistoryRecyclerView = null;
    target.chistoryRetry = null;
  }
}
