/*
 * Finds the main content frame and bottom tab bar of a MainActivity under a root view and stores
 * them in its fields. On unbind it clears them; an instance binds once and can be unbound once.
 */
package com.syrevia.loop.task.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.TabBottomBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity source, View target) {
    // Here the parameter named source is the activity, and the one named target is the root view
    // searched for the ids.
    this.target = source;

    source.layoutMainContent = Utils.findRequiredViewAsType(target, R.id.layout_main_content, "field 'layoutMainContent'", FrameLayout.class);
    source.tabbottombarMain = Utils.findRequiredViewAsType(target, R.id.tabbottombar_main, "field 'tabbottombarMain'", TabBottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity source = target;
    // A second unbind fails here, because the first call set target to null.
    if (source == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    source.layoutMainContent = null;
    source.tabbottombarMain = null;
  }
}
