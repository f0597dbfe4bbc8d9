/*
 * Binds JumpCount0Activity's views. The constructor finds each required view by id, casts it,
 * stores it in the activity's field and sends clicks on the icon and the radial layout to onClick
 * through debouncing listeners. unbind undoes this once, clearing the fields and detaching those
 * listeners.
 */
package com.syrevia.loop.task.blejump.jump.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.OperateView;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.JumpShowView;

public class JumpCount0Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private JumpCount0Activity target;

  /**
   * Held only so unbind can remove the click listener set here.
   */
  private View iconJumpTimesBleView;

  private View radialButtonLayoutBleView;

  @UiThread
  public JumpCount0Activity_ViewBinding(JumpCount0Activity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JumpCount0Activity_ViewBinding(final JumpCount0Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
    target.iconJumpTimesBle = Utils.castView(view, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
    iconJumpTimesBleView = view;
    // DebouncingOnClickListener drops a repeat click that comes before its reset, so onClick is
    // not run twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.jumpShowView = Utils.findRequiredViewAsType(source, R.id.jumpShowView, "field 'jumpShowView'", JumpShowView.class);
    view = Utils.findRequiredView(source, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle' and method 'onClick'");
    target.radialButtonLayoutBle = Utils.castView(view, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle'", OperateView.class);
    radialButtonLayoutBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JumpCount0Activity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.ivToolbarRight = null;
    target.toolbar = null;
    target.iconJumpTimesBle = null;
    target.jumpShowView = null;
    target.radialButtonLayoutBle = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    iconJumpTimesBleView.setOnClickListener(null);
    iconJumpTimesBleView = null;
    radialButtonLayoutBleView.setOnClickListener(null);
    radialButtonLayoutBleView = null;
  }
}
