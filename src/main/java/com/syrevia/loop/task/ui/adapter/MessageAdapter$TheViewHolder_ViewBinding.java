/*
 * Looks up the seven child views of one message row by id and writes them into a
 * MessageAdapter.TheViewHolder, then sets them back to null on unbind. It is reached through
 * ButterKnife.bind in the holder's constructor, so the fields are filled before the adapter binds
 * any message. The lookups are required, so a missing id or a view of the wrong class throws
 * instead of leaving a null field.
 */
package com.syrevia.loop.task.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.syrevia.loop.R;

public class MessageAdapter$TheViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.TheViewHolder target;

  @UiThread
  public MessageAdapter$TheViewHolder_ViewBinding(MessageAdapter.TheViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has
    // another class.
    target.layoutMessageDelete = Utils.findRequiredViewAsType(source, R.id.layout_message_delete, "field 'layoutMessageDelete'", LinearLayout.class);
    target.ivMessageLogo = Utils.findRequiredViewAsType(source, R.id.iv_message_logo, "field 'ivMessageLogo'", ImageView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageDate = Utils.findRequiredViewAsType(source, R.id.tv_message_date, "field 'tvMessageDate'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    // content is kept as a plain View, so only its presence is checked and no cast is made.
    target.content = Utils.findRequiredView(source, R.id.content_view, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.TheViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind throws instead of clearing the
    // holder twice.
    this.target = null;

    target.layoutMessageDelete = null;
    target.ivMessageLogo = null;
    target.tvMessageTitle = null;
    target.tvMessageDate = null;
    target.tvMessageContent = null;
    target.swipeLayout = null;
    target.content = null;
  }
}
