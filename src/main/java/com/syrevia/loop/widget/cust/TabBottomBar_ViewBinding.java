/*
 * Connects a TabBottomBar to the views inside a given root: the constructor looks up each view by
 * resource id, casts it to the field's type and stores it straight into the target's fields, and
 * unbind later clears the same fields. The binding keeps the target until unbind, and unbind may
 * run only once per binding.
 */
package com.syrevia.loop.widget.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;

public class TabBottomBar_ViewBinding implements Unbinder {
  private TabBottomBar target;

  @UiThread
  public TabBottomBar_ViewBinding(TabBottomBar target) {
    // The one-argument form searches the target's own view hierarchy, so the tab bar must already
    // contain its child views when this runs.
    this(target, target);
  }

  @UiThread
  public TabBottomBar_ViewBinding(TabBottomBar target, View source) {
    this.target = target;

    // Each lookup is a required one: ButterKnife's Utils fails with an exception naming the field
    // from the description string when the id is absent or the view has another type, so a layout
    // change that drops or retypes one of these ids breaks construction.
    target.imagetvTabbottom1 = Utils.findRequiredViewAsType(source, R.id.imagetv_tabbottom_1, "field 'imagetvTabbottom1'", ImageTtfTextView.class);
    target.tvTabbottom1 = Utils.findRequiredViewAsType(source, R.id.tv_tabbottom_1, "field 'tvTabbottom1'", TextView.class);
    target.layoutTabbuttom1 = Utils.findRequiredViewAsType(source, R.id.layout_tabbuttom_1, "field 'layoutTabbuttom1'", LinearLayout.class);
    target.imagetvTabbottom2 = Utils.findRequiredViewAsType(source, R.id.imagetv_tabbottom_2, "field 'imagetvTabbottom2'", ImageTtfTextView.class);
    target.tvTabbottom2 = Utils.findRequiredViewAsType(source, R.id.tv_tabbottom_2, "field 'tvTabbottom2'", TextView.class);
    target.layoutTabbuttom2 = Utils.findRequiredViewAsType(source, R.id.layout_tabbuttom_2, "field 'layoutTabbuttom2'", LinearLayout.class);
    target.imagetvTabbottom3 = Utils.findRequiredViewAsType(source, R.id.imagetv_tabbottom_3, "field 'imagetvTabbottom3'", ImageTtfTextView.class);
    target.tvTabbottom3 = Utils.findRequiredViewAsType(source, R.id.tv_tabbottom_3, "field 'tvTabbottom3'", TextView.class);
    target.layoutTabbuttom3 = Utils.findRequiredViewAsType(source, R.id.layout_tabbuttom_3, "field 'layoutTabbuttom3'", LinearLayout.class);
    target.imagetvTabbottom4 = Utils.findRequiredViewAsType(source, R.id.imagetv_tabbottom_4, "field 'imagetvTabbottom4'", ImageTtfTextView.class);
    target.tvTabbottom4 = Utils.findRequiredViewAsType(source, R.id.tv_tabbottom_4, "field 'tvTabbottom4'", TextView.class);
    target.layoutTabbuttom4 = Utils.findRequiredViewAsType(source, R.id.layout_tabbuttom_4, "field 'layoutTabbuttom4'", LinearLayout.class);
    // This one is stored as a plain View, so any view type with this id is accepted.
    target.redPointMe = Utils.findRequiredView(source, R.id.red_point_me, "field 'redPointMe'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBottomBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a second unbind call hits the null check above
    // and throws.
    this.target = null;

    target.imagetvTabbottom1 = null;
    target.tvTabbottom1 = null;
    target.layoutTabbuttom1 = null;
    target.imagetvTabbottom2 = null;
    target.tvTabbottom2 = null;
    target.layoutTabbuttom2 = null;
    target.imagetvTabbottom3 = null;
    target.tvTabbottom3 = null;
    target.layoutTabbuttom3 = null;
    target.imagetvTabbottom4 = null;
    target.tvTabbottom4 = null;
    target.layoutTabbuttom4 = null;
    target.redPointMe = null;
  }
}
