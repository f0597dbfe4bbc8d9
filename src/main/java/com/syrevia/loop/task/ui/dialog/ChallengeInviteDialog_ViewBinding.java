/*
 * Assigns the five view fields of ChallengeInviteDialog from a source view by id and clears them
 * on unbind.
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

public class ChallengeInviteDialog_ViewBinding implements Unbinder {
  private ChallengeInviteDialog target;

  @UiThread
  public ChallengeInviteDialog_ViewBinding(ChallengeInviteDialog target) {
    // This form searches from the window's decor view, which holds the views only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeInviteDialog_ViewBinding(ChallengeInviteDialog target, View source) {
    // Kept so unbind can reach the dialog; it doubles as the flag that unbind has not yet run.
    this.target = target;

    // Each lookup throws if the id is missing from the source or is not of the given class, so a
    // layout change must keep all five ids.
    target.ivAchivPic = Utils.findRequiredViewAsType(source, R.id.iv_achiv_pic, "field 'ivAchivPic'", ImageView.class);
    target.tvAchivName = Utils.findRequiredViewAsType(source, R.id.tv_achiv_name, "field 'tvAchivName'", TextView.class);
    target.tvAchivCondition = Utils.findRequiredViewAsType(source, R.id.tv_achiv_condition, "field 'tvAchivCondition'", TextView.class);
    target.tvChallengeCancel = Utils.findRequiredViewAsType(source, R.id.tv_challenge_cancel, "field 'tvChallengeCancel'", TextView.class);
    target.tvChallengeOk = Utils.findRequiredViewAsType(source, R.id.tv_challenge_ok, "field 'tvChallengeOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeInviteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAchivPic = null;
    target.tvAchivName = null;
    target.tvAchivCondition = null;
    target.tvChallengeCancel = null;
    target.tvChallengeOk = null;
  }
}
