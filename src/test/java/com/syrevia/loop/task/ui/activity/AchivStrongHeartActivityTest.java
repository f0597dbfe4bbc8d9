/*
 * A user with one 1000-turn session opens the strong-heart list. The test waits until the list
 * holds nine items and position 3 is bound. It then checks that the list has scrolled so position
 * 1 is the first visible item, and that only the level reached shows the avatar.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrevia.loop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The strong-heart page scrolls to the level the user's records reached. */
@RunWith(RobolectricTestRunner.class)
public class AchivStrongHeartActivityTest extends ScreenTestBase {

    @Test
    public void scrollsToTheUsersLevel() throws Exception {
        login("13700000012");
        // 1000 turns pass levels 1 to 3 of the eight in the seed
        upload(1000, null);

        AchivStrongHeartActivity activity = Robolectric.setupActivity(AchivStrongHeartActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view_strong_heart);
        // Nine items are eight levels and one other item; position 3 being bound means the scroll
        // has been laid out.
        await(() -> list.getAdapter().getItemCount() == 9 && list.findViewHolderForAdapterPosition(3) != null);

        // two rows above level 3 are at the top; the avatar stands on level 3 only
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // The avatar is visible on level 3, the one reached, and only there.
        assertEquals(View.VISIBLE, avatar(list, 3).getVisibility());
        assertEquals(View.INVISIBLE, avatar(list, 2).getVisibility());
    }

    private static View avatar(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so only bound
        // positions may be passed.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_strong_heart_avatar);
    }
}
