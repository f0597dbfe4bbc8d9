/*
 * Binds TestDowloaderActivity's progress bar and three buttons to the views in its layout, and
 * wires each button to a matching activity method. The constructor looks each view up by id under
 * the source view, stores it in the target's field and attaches a debounced click listener that
 * calls start, pause or clear. It keeps the raw button views so that unbind can detach their
 * listeners. unbind also nulls every field, and it may succeed only once.
 */
package com.syrevia.loop.task.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class TestDowloaderActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs; the null value is how a second unbind is detected.
   */
  private TestDowloaderActivity target;

  /**
   * Kept apart from target.btnStart so unbind can still reach the view and remove its listener
   * after the target field is cleared.
   */
  private View btnStartView;

  private View btnPauseView;

  private View btnClearView;

  @UiThread
  public TestDowloaderActivity_ViewBinding(TestDowloaderActivity target) {
    // Searches from the window's decor view, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestDowloaderActivity_ViewBinding(final TestDowloaderActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'start'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'pause'");
    target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", Button.class);
    btnPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pause();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clear'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestDowloaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.btnStart = null;
    target.btnPause = null;
    target.btnClear = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnPauseView.setOnClickListener(null);
    btnPauseView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
