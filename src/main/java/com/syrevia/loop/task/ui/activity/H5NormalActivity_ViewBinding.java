/*
 * Finds the progress bar and back arrow of an H5NormalActivity under a root view and stores them
 * in the activity's fields. On unbind it clears those fields again; an instance binds once and can
 * be unbound once.
 */
package com.syrevia.loop.task.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class H5NormalActivity_ViewBinding implements Unbinder {
  private H5NormalActivity target;

  @UiThread
  public H5NormalActivity_ViewBinding(H5NormalActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public H5NormalActivity_ViewBinding(H5NormalActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.processBar_web, "field 'progressBar'", ProgressBar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5NormalActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.ivBack = null;
  }
}
