/*
 * Binds the times fragment's six views from its inflated layout and makes a debounced click on the
 * count view call the fragment's onClick. On unbind it sets each bound field to null and detaches
 * that listener. unbind works once; a second call throws IllegalStateException because target is
 * already null.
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

@SuppressWarnings("all")
public class BleJumpTimesFragment_ViewBinding implements Unbinder {
  private com.syrevia.loop.task.blejump.jump.BleJumpTimesFragment target;

  private View viewJumpRotateCount;

  @UiThread
  public BleJumpTimesFragment_ViewBinding(final com.syrevia.loop.task.blejump.jump.BleJumpTimesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the inflated view tree, so the layout
    // must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.tv_jump_rotate_count, "field 'tvJumpRotateCount' and method 'onClick'");
    target.tvJumpRotateCount = Utils.castView(view, R.id.tv_jump_rotate_count, "field 'tvJumpRotateCount'", NumTtfTextView.class);
    // Held only so that unbind can remove the listener from this view.
    viewJumpRotateCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvBleSubtitleTip = Utils.findRequiredViewAsType(source, R.id.tv_ble_subtitle_tip, "field 'tvBleSubtitleTip'", TextView.class);
    target.layoutBleMainConetnt = Utils.findRequiredViewAsType(source, R.id.layout_ble_main_conetnt, "field 'layoutBleMainConetnt'", LinearLayout.class);
    // These three views serve only the times fragment's counters row, so its layout must supply
    // them along with the three views the count fragment also binds.
    target.ntvCurrentTime = Utils.findRequiredViewAsType(source, R.id.ntv_current_time, "field 'ntvCurrentTime'", NumTtfTextView.class);
    target.ntvTotalTimes = Utils.findRequiredViewAsType(source, R.id.ntv_total_times, "field 'ntvTotalTimes'", NumTtfTextView.class);
    target.layoutTitleDescription = Utils.findRequiredViewAsType(source, R.id.layout_title_description, "field 'layoutTitleDescription'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.syrevia.loop.task.blejump.jump.BleJumpTimesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJumpRotateCount = null;
    target.tvBleSubtitleTip = null;
    target.layoutBleMainConetnt = null;
    target.ntvCurrentTime = null;
    target.ntvTotalTimes = null;
    target.layoutTitleDescription = null;

    // Detaching the listener drops its reference to the fragment.
    viewJumpRotateCount.setOnClickListener(null);
    viewJumpRotateCount = null;
  }
}
