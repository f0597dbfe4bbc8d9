/*
 * Two users log in and upload in turn: the first 800 turns tagged "101", and the second 500 turns
 * with no tag. The second user, logged in last, then opens the rope and training boards, and the
 * test reads places from the bound rows. A second test checks that rebuilding the board screen
 * leaves only one fragment in its container.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrevia.loop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each monthly board shows the places the server computed from this month's records. */
@RunWith(RobolectricTestRunner.class)
public class BoardActivityTest extends ScreenTestBase {

    @Test
    public void eachBoardShowsTheServersPlaces() throws Exception {
        login("13700000014");
        upload(800, "101");
        // This later login makes this user the one whose boards are shown.
        login("13700000015");
        upload(500, null);

        // rope: every session by turns; the user second, after 800 turns
        RecyclerView rope = board("rope", R.id.recycler_view_jump_board);
        // Position 1 is the user's own row, ranked 2; position 2 is first place, held by the other
        // user with 800 turns.
        assertEquals("2", text(rope, 1, R.id.tv_board_rank));
        assertEquals("1", text(rope, 2, R.id.tv_board_rank));
        assertEquals("800 turns", text(rope, 2, R.id.tv_board_number));
        // training: only the course session counts, so the user has no place
        RecyclerView training = board("training", R.id.recycler_view_train_board);
        // A user without a place is shown with "-" as the rank.
        assertEquals("-", text(training, 1, R.id.tv_board_rank));
        // The training board holds three items in all.
        assertEquals(3, training.getAdapter().getItemCount());
    }

    @Test
    public void aTurnedBoardShowsOneBoard() throws Exception {
        login("13700000017");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardActivity.class).putExtra("type", "rope");
        // recreate() destroys and rebuilds the activity; if a rebuilt screen added its fragment
        // again, two would sit in the container.
        BoardActivity activity = Robolectric.buildActivity(BoardActivity.class, intent).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.layout_fragment_container).count());
    }

    /**
     * The type extra chooses the board, and listId must be that board's own list.
     */
    private RecyclerView board(String type, int listId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardActivity.class).putExtra("type", type);
        BoardActivity activity = Robolectric.buildActivity(BoardActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(listId);
        // The wait lasts until there is more than one item and the last position is bound, so
        // text() finds every row.
        await(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Only bound positions may be read; an unbound position gives a null holder and fails.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
