/*
 * Connects the two OK views of PopUploadCompotitionActivity's layout to its onClick, and undoes
 * that connection in unbind. Each view is looked up with Utils.findRequiredView, which throws when
 * the id is missing from the layout, and each gets a DebouncingOnClickListener that forwards the
 * click to target.onClick.
 */
package com.syrevia.loop.task.blejump.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class PopUploadCompotitionActivity_ViewBinding implements Unbinder {
  private PopUploadCompotitionActivity target;

  private View viewBtnBlePopOk;

  private View viewLayoutBlepopOk;

  @UiThread
  public PopUploadCompotitionActivity_ViewBinding(PopUploadCompotitionActivity target) {
    // Without an explicit root, the views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopUploadCompotitionActivity_ViewBinding(final PopUploadCompotitionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ble_pop_ok, "method 'onClick'");
    viewBtnBlePopOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Forwards the clicked view itself, so onClick can switch on its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_blepop_ok, "method 'onClick'");
    viewLayoutBlepopOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed and references dropped so the views no longer call into the activity.
    viewBtnBlePopOk.setOnClickListener(null);
    viewBtnBlePopOk = null;
    viewLayoutBlepopOk.setOnClickListener(null);
    viewLayoutBlepopOk = null;
  }
}
