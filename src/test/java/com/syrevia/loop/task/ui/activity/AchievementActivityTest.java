/*
 * Logs a user in and uploads one session of 700 turns through ScreenTestBase, then opens the
 * achievement list. It checks the level the server computed and the colour of each badge in the
 * turns category. The list is filled asynchronously, so the test waits for its two rows before
 * reading.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.SimpleAchievementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The achievement list shows what the server computed from the user's records. */
@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest extends ScreenTestBase {

    @Test
    public void listShowsTheAchievementsTheRecordsEarned() throws Exception {
        login("13700000011");
        // The 700 turns are what decide which strong-heart levels are passed.
        upload(700, null);

        AchievementActivity activity = Robolectric.setupActivity(AchievementActivity.class);
        ListView list = activity.findViewById(R.id.list_view_achievements);
        // the header, then the one other category of the seed
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // 700 turns pass strong heart 1 (300) and 2 (600), not 3 (1000)
        assertEquals("Strong heart level: Strong heart 2",
                ((TextView) activity.findViewById(R.id.tv_achive_level_name)).getText().toString());
        // Row 1 is built straight from the adapter, with no layout needed, and holds the turns
        // badges.
        GridLayout turns = list.getAdapter().getView(1, null, list).findViewById(R.id.layout_achievements);
        assertEquals(3, turns.getChildCount());
        // Index 1 is the second level, reached at 600 turns, and is drawn in black; index 2, the
        // third at 1000, stays light gray because 700 is below 1000.
        assertEquals(activity.getColor(R.color.text_black), nameColor(turns, 1));
        assertEquals(activity.getColor(R.color.text_gray_light), nameColor(turns, 2));
    }

    private static int nameColor(GridLayout grid, int index) {
        // The cast holds only while the grid contains SimpleAchievementView children alone.
        SimpleAchievementView view = (SimpleAchievementView) grid.getChildAt(index);
        return ((TextView) view.findViewById(R.id.tv_achieve_name)).getCurrentTextColor();
    }
}
