/*
 * Connects the popup's two OK views to the activity's onClick through debouncing listeners. The
 * one-argument constructor searches the window's decor view, and both views must exist or the
 * lookup fails. unbind detaches both listeners and drops every reference, and a second call throws
 * IllegalStateException.
 */
package com.syrevia.loop.task.blejump.upload.unarmed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class PopUploadUnarmedActivity_ViewBinding implements Unbinder {
  private PopUploadUnarmedActivity target;

  private View viewBtnBlePopOk;

  private View viewLayoutBlepopOk;

  @UiThread
  public PopUploadUnarmedActivity_ViewBinding(PopUploadUnarmedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopUploadUnarmedActivity_ViewBinding(final PopUploadUnarmedActivity target, View source) {
    this.target = target;

    // Both ids route to the same target.onClick, so the handler has to tell the clicked views
    // apart by id.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ble_pop_ok, "method 'onClick'");
    viewBtnBlePopOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_blepop_ok, "method 'onClick'");
    viewLayoutBlepopOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled first, which means a repeated unbind reaches this check and throws
    // instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnBlePopOk.setOnClickListener(null);
    viewBtnBlePopOk = null;
    viewLayoutBlepopOk.setOnClickListener(null);
    viewLayoutBlepopOk = null;
  }
}
