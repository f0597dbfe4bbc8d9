/*
 * Walks one message through its life on the message screen for a new user. The server greets the
 * user with two messages, and the older one is opened, which must mark it read on the server. It
 * is then deleted from its row, which must remove it both from the list and from the server.
 * serverMessages reads the server's list directly through the HTTP API, so the checks do not
 * depend on what the screen shows.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespMessage;
import com.bradetro.frame.moudle.httplayer.RedPointHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.syrevia.loop.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A message the server sent appears, is marked read, opens its detail and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends ScreenTestBase {

    @Test
    public void messageIsReadOpenedAndDeleted() throws Exception {
        login("13700000013");

        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the server welcomes a new user with two messages, the newest first
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Row 1 is the older message, the welcome.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Welcome to Loop", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());

        row.findViewById(R.id.content_view).performClick();
        // Opening must start the detail screen with the message itself as a serializable extra.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Welcome to Loop", ((RespMessage) detail.getSerializableExtra(MessageDetailActivity.EXTRA_MESSAGE)).getTitle());
        // The read flag is set on the server by opening the message, so it is polled until the
        // server reports "1".
        await(() -> "1".equals(serverMessages().get(1).getIs_read()));

        // The delete control sits in the same row; afterwards both the list and the server must
        // hold only the other message.
        row.findViewById(R.id.layout_message_delete).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, serverMessages().size());
        assertEquals("Loop training camp", serverMessages().get(0).getTitle());
    }

    /** The user's messages as the server holds them now. */
    private static List<RespMessage> serverMessages() {
        // Holds the reply across the callback; it stays null until the list arrives, which is what
        // the wait below looks for.
        AtomicReference<List<RespMessage>> messages = new AtomicReference<>();
        // The callback is bound to no activity, since the helper runs outside any screen.
        RedPointHttpApi.getInstance().getMessages(new ActivityBoundCallback<List<RespMessage>>(null) {
            @Override
            public void onSuccess(List<RespMessage> list, String msg) {
                messages.set(list);
            }
        }, 1, 50);
        try {
            await(() -> messages.get() != null);
        } catch (InterruptedException e) {
            // Wrapping the interruption keeps the helper free of checked exceptions, so it can be
            // called inside expressions and conditions.
            throw new AssertionError(e);
        }
        return messages.get();
    }
}
