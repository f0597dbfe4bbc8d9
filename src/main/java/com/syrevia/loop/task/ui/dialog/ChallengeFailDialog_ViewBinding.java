/*
 * Fills the five view fields of ChallengeFailDialog by looking up each id under a source view, and
 * nulls them again on unbind.
 */
package com.syrevia.loop.task.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class ChallengeFailDialog_ViewBinding implements Unbinder {
  private ChallengeFailDialog target;

  @UiThread
  public ChallengeFailDialog_ViewBinding(ChallengeFailDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeFailDialog_ViewBinding(ChallengeFailDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the requested
    // class.
    target.tvAchivObtain = Utils.findRequiredViewAsType(source, R.id.tv_achiv_obtain, "field 'tvAchivObtain'", TextView.class);
    target.ivAchivPic = Utils.findRequiredViewAsType(source, R.id.iv_achiv_pic, "field 'ivAchivPic'", ImageView.class);
    target.tvAchivName = Utils.findRequiredViewAsType(source, R.id.tv_achiv_name, "field 'tvAchivName'", TextView.class);
    target.tvAchivCondition = Utils.findRequiredViewAsType(source, R.id.tv_achiv_condition, "field 'tvAchivCondition'", TextView.class);
    target.tvAchivTry = Utils.findRequiredViewAsType(source, R.id.tv_achiv_try, "field 'tvAchivTry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeFailDialog target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAchivObtain = null;
    target.ivAchivPic = null;
    target.tvAchivName = null;
    target.tvAchivCondition = null;
    target.tvAchivTry = null;
  }
}
