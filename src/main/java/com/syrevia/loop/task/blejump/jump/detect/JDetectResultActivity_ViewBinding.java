/*
 * Binds the six annotated views of JDetectResultActivity by id and clears them again on unbind.
 * Each lookup uses Butter Knife's findRequiredViewAsType, which fails when an id is missing or has
 * the wrong type, and the quoted field name appears in that error message.
 */
package com.syrevia.loop.task.blejump.jump.detect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;

public class JDetectResultActivity_ViewBinding implements Unbinder {
  private JDetectResultActivity target;

  @UiThread public JDetectResultActivity_ViewBinding(JDetectResultActivity target) {
    // The window decor view holds the whole layout set by setContentView, so every id is searched
    // from the top of the screen.
    this(target, target.getWindow()
        .getDecorView());
  }

  @UiThread public JDetectResultActivity_ViewBinding(JDetectResultActivity target, View source) {
    this.target = target;

    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left,
        "field 'ivToolbarLeft'", ImageTtfTextView.class);
    target.tvToolbarTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'",
            TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.activityJumpGuideTestResult =
        Utils.findRequiredViewAsType(source, R.id.activity_jump_guide_test_result,
            "field 'activityJumpGuideTestResult'",
            RelativeLayout.class);
    target.recyclerViewJguideResult =
        Utils.findRequiredViewAsType(source, R.id.recyclerView_jguide_result,
            "field 'recyclerViewJguideResult'",
            RecyclerView.class);
    target.tvJguideNext =
        Utils.findRequiredViewAsType(source, R.id.tv_jguide_next, "field 'tvJguideNext'",
            TextView.class);
  }

  /**
   * A second call throws because the first call nulled target; nulling target before the fields
   * makes any later call fail the same way.
   */
  @Override @CallSuper public void unbind() {
    JDetectResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.activityJumpGuideTestResult = null;
    target.recyclerViewJguideResult = null;
    target.tvJguideNext = null;
  }
}
