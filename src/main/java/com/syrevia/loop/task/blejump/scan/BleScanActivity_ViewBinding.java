/*
 * Fills the activity's annotated view fields from a view tree and clears them again. The
 * constructors look up each id under the given root and assign it to the matching field of target.
 * unbind nulls the same fields and drops target, so a second unbind throws IllegalStateException.
 * recyvBleScan and the activity's separately looked-up recyclerView use the same id, so both refer
 * to one RecyclerView.
 */
package com.syrevia.loop.task.blejump.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.rotate.RotateView;
import com.bradetro.frame.widget.rotate.RotateView2;
import com.syrevia.loop.R;

public class BleScanActivity_ViewBinding implements Unbinder {
  private BleScanActivity target;

  @UiThread
  public BleScanActivity_ViewBinding(BleScanActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; BleScanActivity
    // calls setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleScanActivity_ViewBinding(BleScanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the field name
    // in the message identifies which binding failed.
    target.tvBleScanTitle = Utils.findRequiredViewAsType(source, R.id.tv_ble_scan_title, "field 'tvBleScanTitle'", TextView.class);
    target.tvBleScanTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_ble_scan_title2, "field 'tvBleScanTitle2'", TextView.class);
    target.tvBleScanTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_ble_scan_title3, "field 'tvBleScanTitle3'", TextView.class);
    target.iconBleScan = Utils.findRequiredViewAsType(source, R.id.icon_ble_scan, "field 'iconBleScan'", RotateView.class);
    target.recyvBleScan = Utils.findRequiredViewAsType(source, R.id.recyv_ble_scan, "field 'recyvBleScan'", RecyclerView.class);
    target.ivBlescanTip = Utils.findRequiredViewAsType(source, R.id.iv_blescan_tip, "field 'ivBlescanTip'", ImageView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_scan_ble, "field 'layout'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutTipLoop = Utils.findRequiredViewAsType(source, R.id.layout_tip_loop, "field 'layoutTipLoop'", LinearLayout.class);
    target.rotateViewBleScan2 = Utils.findRequiredViewAsType(source, R.id.rotateView_ble_scan2, "field 'rotateViewBleScan2'", RotateView2.class);
    target.rotateViewBleScan = Utils.findRequiredViewAsType(source, R.id.rotateView_ble_scan, "field 'rotateViewBleScan'", RotateView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScanActivity target = this.target;
    // Guards against unbinding twice; target is cleared first so a second call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBleScanTitle = null;
    target.tvBleScanTitle2 = null;
    target.tvBleScanTitle3 = null;
    target.iconBleScan = null;
    target.recyvBleScan = null;
    target.ivBlescanTip = null;
    target.ivToolbarLeft = null;
    target.layout = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.layoutTipLoop = null;
    target.rotateViewBleScan2 = null;
    target.rotateViewBleScan = null;
  }
}
