/*
 * Connects a JpMainGuideDialog's two image fields to the views in a layout and clears them again.
 * Each lookup requires the id to be present and the view to be an ImageView.
 */
package com.syrevia.loop.task.blejump.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class JpMainGuideDialog_ViewBinding implements Unbinder {
  private JpMainGuideDialog target;

  @UiThread
  public JpMainGuideDialog_ViewBinding(JpMainGuideDialog target) {
    // Searches the dialog's window decor view, so setContentView has to run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JpMainGuideDialog_ViewBinding(JpMainGuideDialog target, View source) {
    this.target = target;

    target.ivJpmainOther = Utils.findRequiredViewAsType(source, R.id.iv_jpmain_other, "field 'ivJpmainOther'", ImageView.class);
    target.ivJpmainLoop = Utils.findRequiredViewAsType(source, R.id.iv_jpmain_loop, "field 'ivJpmainLoop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JpMainGuideDialog target = this.target;
    // unbind works only once per binding, and a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJpmainOther = null;
    target.ivJpmainLoop = null;
  }
}
