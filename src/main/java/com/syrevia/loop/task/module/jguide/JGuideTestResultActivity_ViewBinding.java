/*
 * Binds and clears the six view fields of JGuideTestResultActivity in the ButterKnife binding
 * form. The one-argument constructor searches the window's decor view. Each lookup uses
 * findRequiredViewAsType, which fails with a message naming the field when the id is missing or
 * has another view type. unbind clears the stored target first and then nulls each field, so a
 * second call throws IllegalStateException.
 */
package com.syrevia.loop.task.module.jguide;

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

public class JGuideTestResultActivity_ViewBinding implements Unbinder {
    private JGuideTestResultActivity target;

    @UiThread
    public JGuideTestResultActivity_ViewBinding(JGuideTestResultActivity target) {
        // Uses the whole window's decor view as the search root, so the content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JGuideTestResultActivity_ViewBinding(JGuideTestResultActivity target, View source) {
        this.target = target;

        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.activityJumpGuideTestResult = Utils.findRequiredViewAsType(source, R.id.activity_jump_guide_test_result, "field 'activityJumpGuideTestResult'", RelativeLayout.class);
        target.recyclerViewJguideResult = Utils.findRequiredViewAsType(source, R.id.recyclerView_jguide_result, "field 'recyclerViewJguideResult'", RecyclerView.class);
        target.tvJguideNext = Utils.findRequiredViewAsType(source, R.id.tv_jguide_next, "field 'tvJguideNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JGuideTestResultActivity target = this.target;
        // The stored target doubles as the bound flag: null means unbind has already run.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}

        // Cleared before the fields are nulled, so a repeated call stops at the check above.
        this.target = null;

        target.ivToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.activityJumpGuideTestResult = null;
        target.recyclerViewJguideResult = null;
        target.tvJguideNext = null;
    }
}
