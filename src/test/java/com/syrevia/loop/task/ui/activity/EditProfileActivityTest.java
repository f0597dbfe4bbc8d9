/*
 * Drives the profile editor as a user reaches it from the "me" tab. Before each test a user is
 * registered, given an avatar and a sex on its local copy, saved as the logged-in entity, and the
 * activity is started with the entrance extra. One test edits the nickname and the two rulers,
 * submits, then logs in again so the server's copy is compared along with the local store. The
 * other test checks that the submit button's enabled state follows the nickname text.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.widget.cust.RulerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The profile editor, opened from the "me" tab, for a user with an avatar and a gender. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditProfileActivityTest extends ServerTestBase {
    /**
     * Built anew by openFromTheMeTab before every test, so no test sees another's edits.
     */
    private Activity profile;

    @Before
    public void openFromTheMeTab() throws Exception {
        // Avatar and sex are set on the returned entity only, not sent to the server; the screen
        // sees them through the saved copy.
        RespLoginEntity user = registerAndLogin("13600000043", "e14fcd72fc01736928c70c08a0328de5");
        user.setAvatar("uploads/a.png");
        user.setSex("1");
        // Saved before the activity is built, so whatever the screen reads from the store at
        // creation already holds these values.
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(), user);
        // visible() attaches the window, so clicks and the enabled state behave as they would on
        // screen.
        profile = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra(EditProfileActivity.PROFILE_ENTRANCE_FLAG, "from_me_fragment")).setup().visible().get();
    }

    /**
     * Ruler counts are offsets: the test expects height counted from 80 and weight from 15, so
     * count 92 must come back as "172" and count 49 as "64".
     */
    @Test
    public void theNicknameHeightAndWeightAreKept() throws Exception {
        ((EditText) profile.findViewById(R.id.et_nick_name)).setText("Skipper");
        ((RulerView) profile.findViewById(R.id.ruler_view_height)).setCurrentCount(172 - 80);
        ((RulerView) profile.findViewById(R.id.ruler_view_weight)).setCurrentCount(64 - 15);

        profile.findViewById(R.id.tv_profile_submit).performClick();
        // The screen finishes only after the save, so waiting on isFinishing orders the login
        // below after it.
        await(profile::isFinishing);

        Reply<RespLoginEntity> again = new Reply<RespLoginEntity>() { };
        // A fresh login returns the server's record, not the locally saved one.
        ApiClient.getInstance().login(profile, "13600000043", "e14fcd72fc01736928c70c08a0328de5", again);
        RespLoginEntity kept = again.get();
        assertEquals("Skipper", kept.getNickname());
        assertEquals("172", kept.getHeight());
        assertEquals("64", kept.getWeight());
        // The locally stored entity must carry the new nickname too.
        assertEquals("Skipper", AchievementStore.getLoginEntity(profile).getNickname());
    }

    /**
     * Text is made non-empty first, so turning it into blanks is a real change the button must
     * follow; whitespace alone counts as empty.
     */
    @Test
    public void anEmptyNicknameTurnsTheButtonOff() {
        ((EditText) profile.findViewById(R.id.et_nick_name)).setText("Skipper");
        ((EditText) profile.findViewById(R.id.et_nick_name)).setText("  ");

        assertFalse(profile.findViewById(R.id.tv_profile_submit).isEnabled());
    }
}
