/*
 * Connects a DataErrorDialog's six view fields to the views in a layout and clears them again.
 * Each lookup requires the id to be present and the view to have the stated type. unbind may run
 * only once per binding: it nulls every field it set, and a second call throws.
 */
package com.syrevia.loop.task.blejump.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class DataErrorDialog_ViewBinding implements Unbinder {
  private DataErrorDialog target;

  @UiThread
  public DataErrorDialog_ViewBinding(DataErrorDialog target) {
    // Searches the dialog's window decor view, so the dialog's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataErrorDialog_ViewBinding(DataErrorDialog target, View source) {
    this.target = target;

    // The quoted field name is used only in the message raised when the lookup fails.
    target.tvDataeTitle = Utils.findRequiredViewAsType(source, R.id.tv_datae_title, "field 'tvDataeTitle'", TextView.class);
    target.tvDataeSub = Utils.findRequiredViewAsType(source, R.id.tv_datae_sub, "field 'tvDataeSub'", TextView.class);
    target.ivDatae = Utils.findRequiredViewAsType(source, R.id.iv_datae, "field 'ivDatae'", ImageView.class);
    target.tvDataeRemain = Utils.findRequiredViewAsType(source, R.id.tv_datae_remain, "field 'tvDataeRemain'", TextView.class);
    target.tvDataeReset = Utils.findRequiredViewAsType(source, R.id.tv_datae_reset, "field 'tvDataeReset'", TextView.class);
    target.layoutDataeRetry = Utils.findRequiredViewAsType(source, R.id.layout_datae_retry, "field 'layoutDataeRetry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataErrorDialog target = this.target;
    // The target reference is cleared first, so any later unbind on this binding hits this check
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDataeTitle = null;
    target.tvDataeSub = null;
    target.ivDatae = null;
    target.tvDataeRemain = null;
    target.tvDataeReset = null;
    target.layoutDataeRetry = null;
  }
}
