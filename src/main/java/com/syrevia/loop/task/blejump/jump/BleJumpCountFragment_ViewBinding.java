/*
 * Binds the count fragment's three views from its inflated layout and sends debounced clicks on
 * the count view to the fragment's onClick. unbind reverses this and may run only once.
 */
package com.syrevia.loop.task.blejump.jump;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;

public class BleJumpCountFragment_ViewBinding implements Unbinder {
  private com.syrevia.loop.task.blejump.jump.BleJumpCountFragment target;

  private View viewJumpRotateCount;

  @UiThread
  public BleJumpCountFragment_ViewBinding(final com.syrevia.loop.task.blejump.jump.BleJumpCountFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_jump_rotate_count, "field 'tvJumpRotateCount' and method 'onClick'");
    target.tvJumpRotateCount = Utils.castView(view, R.id.tv_jump_rotate_count, "field 'tvJumpRotateCount'", NumTtfTextView.class);
    // Kept so that unbind can detach the click listener from this same view later.
    viewJumpRotateCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvBleSubtitleTip = Utils.findRequiredViewAsType(source, R.id.tv_ble_subtitle_tip, "field 'tvBleSubtitleTip'", TextView.class);
    target.layoutBleMainConetnt = Utils.findRequiredViewAsType(source, R.id.layout_ble_main_conetnt, "field 'layoutBleMainConetnt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.syrevia.loop.task.blejump.jump.BleJumpCountFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails before it reaches them.
    this.target = null;

    target.tvJumpRotateCount = null;
    target.tvBleSubtitleTip = null;
    target.layoutBleMainConetnt = null;

    // Removes the listener, which holds the target fragment, so the view no longer references it.
    viewJumpRotateCount.setOnClickListener(null);
    viewJumpRotateCount = null;
  }
}
