/*
 * Binds the web view of a WebAnalysisActivity from its layout and clears it again on unbind,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the window's
 * decor view.
 */
package com.syrevia.loop.task.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class WebAnalysisActivity_ViewBinding implements Unbinder {
  private WebAnalysisActivity target;

  @UiThread
  public WebAnalysisActivity_ViewBinding(WebAnalysisActivity target) {
    // The decor view is the root of the activity window, so the id lookup covers the whole content
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAnalysisActivity_ViewBinding(WebAnalysisActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_ble_jump, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAnalysisActivity target = this.target;
    // Nulling target below makes unbind usable once; a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
