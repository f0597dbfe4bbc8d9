/*
 * Finds the title, time and content text views of a MessageDetailActivity under a root view and
 * stores them in its fields. On unbind it clears them; an instance binds once and can be unbound
 * once.
 */
package com.syrevia.loop.task.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity source, View target) {
    // The parameter named source is the activity that receives the views, and target is the root
    // view that is searched.
    this.target = source;

    // Each lookup requires the id to exist under the root and to have the given type; the quoted
    // field name identifies which field failed.
    source.tvMessageTitle = Utils.findRequiredViewAsType(target, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    source.tvMessageTime = Utils.findRequiredViewAsType(target, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    source.tvMessageContent = Utils.findRequiredViewAsType(target, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity source = target;
    // A second unbind fails here, because the first call set target to null.
    if (source == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    source.tvMessageTitle = null;
    source.tvMessageTime = null;
    source.tvMessageContent = null;
  }
}
