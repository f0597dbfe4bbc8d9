/*
 * Connects a CommonPop to its inflated layout: looks up each annotated view, assigns it to the
 * matching field and routes clicks on tv_cancel and v_pop_common to CommonPop.onClick; unbind
 * reverses all of this.
 */
package com.syrevia.loop.task.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class CommonPop_ViewBinding implements Unbinder {
  private CommonPop target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are cleared.
   */
  private View cancelView;
  private View popCommonView;

  @UiThread
  public CommonPop_ViewBinding(final CommonPop target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw IllegalStateException naming the field when an id
    // is missing or the view has the wrong type, so a layout mismatch fails here at bind time.
    target.tvOk2 = Utils.findRequiredViewAsType(source, R.id.tv_ok2, "field 'tvOk2'", TextView.class);
    target.tvOk1 = Utils.findRequiredViewAsType(source, R.id.tv_ok1, "field 'tvOk1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a click that arrives before the main thread has finished with
    // the previous one, so a double tap does not start the dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_pop_common, "field 'vPopCommon' and method 'onClick'");
    target.vPopCommon = view;
    popCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layoutContainerV = Utils.findRequiredViewAsType(source, R.id.layout_containerV, "field 'layoutContainerV'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPop target = this.target;
    // A second unbind throws instead of running again on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk2 = null;
    target.tvOk1 = null;
    target.tvCancel = null;
    target.vPopCommon = null;
    target.layoutContainerV = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    popCommonView.setOnClickListener(null);
    popCommonView = null;
  }

}
