package com.syrevia.loop.task.blejump.jump.detect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.OperateView;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.JumpShowView;

/**
 * Binds the activity's views and click handlers by id. Every lookup is required, so a layout
 * missing any of these ids fails at bind time.
 */
public class JpDetectTimeActivity_ViewBinding implements Unbinder {
  private JpDetectTimeActivity target;

  private View iconJumpTimesView;
  private View radialButtonView;

  @UiThread
  public JpDetectTimeActivity_ViewBinding(JpDetectTimeActivity target) {
    // Binding against the decor view searches the whole window for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JpDetectTimeActivity_ViewBinding(final JpDetectTimeActivity target, View source) {
    this.target = target;

    View view;
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
    target.iconJumpTimesBle = Utils.castView(view, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
    iconJumpTimesView = view;
    // The debouncing listener drops repeated taps arriving too close together before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jumpShowView = Utils.findRequiredViewAsType(source, R.id.jumpShowView, "field 'jumpShowView'", JumpShowView.class);
    view = Utils.findRequiredView(source, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle' and method 'onClick'");
    target.radialButtonLayoutBle = Utils.castView(view, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle'", OperateView.class);
    radialButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spaceGuideBtnStart = Utils.findRequiredViewAsType(source, R.id.space_guide_btn_start, "field 'spaceGuideBtnStart'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JpDetectTimeActivity target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.ivToolbarRight = null;
    target.toolbar = null;
    target.iconJumpTimesBle = null;
    target.jumpShowView = null;
    target.radialButtonLayoutBle = null;
    target.spaceGuideBtnStart = null;

    // Listeners are detached so the views stop holding references back to the activity.
    iconJumpTimesView.setOnClickListener(null);
    iconJumpTimesView = null;
    radialButtonView.setOnClickListener(null);
    radialButtonView = null;
  }
}
