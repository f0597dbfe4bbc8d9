/*
 * Fills a MyCourseAdapter.ViewHolder with the seven views of one course row, found by id inside
 * the row's root view, and clears those fields on unbind. It is reached through ButterKnife.bind
 * in the holder's constructor, which MyCourseAdapter.generateView calls right after inflating the
 * row. A missing id or a view of another class throws at that point, not later when the row is
 * filled.
 */
package com.syrevia.loop.task.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.syrevia.loop.R;

public class MyCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCourseAdapter.ViewHolder target;

  @UiThread
  public MyCourseAdapter$ViewHolder_ViewBinding(MyCourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the lookup fails.
    target.ivMycaouseItemBg = Utils.findRequiredViewAsType(source, R.id.iv_mycaouse_item_bg, "field 'ivMycaouseItemBg'", ImageView.class);
    target.tvMycourseItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_mycourse_item_title, "field 'tvMycourseItemTitle'", TextView.class);
    target.tvMycourseItemAction = Utils.findRequiredViewAsType(source, R.id.tv_mycourse_item_action, "field 'tvMycourseItemAction'", TextView.class);
    target.tvMycourseItemTime = Utils.findRequiredViewAsType(source, R.id.tv_mycourse_item_time, "field 'tvMycourseItemTime'", TextView.class);
    target.tvMycourseItemKka = Utils.findRequiredViewAsType(source, R.id.tv_mycourse_item_kka, "field 'tvMycourseItemKka'", TextView.class);
    // layoutDelete is typed as a plain View, so only its presence is checked, not its class.
    target.layoutDelete = Utils.findRequiredView(source, R.id.layout_mycourse_delete, "field 'layoutDelete'");
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, target is null and a second unbind throws above.
    this.target = null;

    target.ivMycaouseItemBg = null;
    target.tvMycourseItemTitle = null;
    target.tvMycourseItemAction = null;
    target.tvMycourseItemTime = null;
    target.tvMycourseItemKka = null;
    target.layoutDelete = null;
    target.swipelayout = null;
  }
}
