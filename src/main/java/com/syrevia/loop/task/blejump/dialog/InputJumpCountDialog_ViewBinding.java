/*
 * Connects an InputJumpCountDialog's four view fields to the views in a layout and clears them
 * again. Each lookup requires the id to be present and the view to have the stated type. The text
 * watcher and submit handling in the dialog depend on these fields being set, so binding must
 * finish before the dialog uses them.
 */
package com.syrevia.loop.task.blejump.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class InputJumpCountDialog_ViewBinding implements Unbinder {
  private InputJumpCountDialog target;

  @UiThread
  public InputJumpCountDialog_ViewBinding(InputJumpCountDialog target) {
    // Searches the dialog's window decor view, so the content view must already be on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputJumpCountDialog_ViewBinding(InputJumpCountDialog target, View source) {
    this.target = target;

    target.textInputEditTextJumpnum = Utils.findRequiredViewAsType(source, R.id.textInputEditText_jumpnum, "field 'textInputEditTextJumpnum'", EditText.class);
    target.textInputEditTextLayoutJumpnum = Utils.findRequiredViewAsType(source, R.id.textInputEditTextLayout_jumpnum, "field 'textInputEditTextLayoutJumpnum'", TextInputLayout.class);
    target.tvJpError = Utils.findRequiredViewAsType(source, R.id.tv_jp_error, "field 'tvJpError'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputJumpCountDialog target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the dialog's references to its views after unbinding.
    target.textInputEditTextJumpnum = null;
    target.textInputEditTextLayoutJumpnum = null;
    target.tvJpError = null;
    target.tvSubmit = null;
  }
}
