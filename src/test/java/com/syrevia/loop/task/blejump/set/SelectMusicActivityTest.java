/*
 * Syncs the music list from the server the way the rope's main screen does, then opens
 * SelectMusicActivity. It taps the track that is not yet on the phone to download it, then taps it
 * again to pick it. JumpMusicSetter must then hold that track's id, tempo and downloaded file
 * path, and PlayerLongMusicLogic must play that file. Every step waits with await, because the
 * sync, the download and the list's layout all finish after the call that starts them.
 */
package com.syrevia.loop.task.blejump.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespMusicEntity;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.logiclayer.music.PlayerLongMusicLogic;
import com.syrevia.loop.task.blejump.logic.BleMusicLogic;
import com.syrevia.loop.widget.cust.MusicPlayDownloadButton;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The jump music list: a track of the server's list, downloaded and tapped, is the music of the next session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectMusicActivityTest extends ServerTestBase {

    @Test
    public void downloadedTrackIsChosenForTheNextSession() throws Exception {
        // The list as the rope's main screen syncs it from the server.
        AtomicBoolean synced = new AtomicBoolean();
        // Only onSuccess sets the flag; a failure or an error leaves it false, so the wait below
        // keeps waiting.
        JumpRopeHttpClient.getInstance().requestMusicList(new ResponseCallback<List<RespMusicEntity>>() {
            @Override
            public void onSuccess(List<RespMusicEntity> data, String msg) {
                BleMusicLogic.saveMusicList(JumpApplication.getInstance(), data);
                synced.set(true);
            }

            @Override
            public void onFailure(int code, String msg, Throwable e) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        await(synced::get);

        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_select_music);
        // The synced list from the server gives three rows once the adapter is filled and laid
        // out.
        await(() -> list.getChildCount() == 3);
        // "Tempo" is not on the phone: a tap downloads it, and downloaded it comes first.
        list.getChildAt(1).performClick();
        await(() -> "Tempo".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_music_name)).getText().toString())
                && ((MusicPlayDownloadButton) list.getChildAt(0).findViewById(R.id.music_button)).getCurrentState()
                == MusicPlayDownloadButton.STATE_DOWNLOADED);
        // Tapping the downloaded row, now at index 0, makes it the music of the next session.
        list.getChildAt(0).performClick();

        MusicEntity chosen = JumpMusicSetter.getMusic(activity);
        assertEquals(2, chosen.id);
        assertEquals(150, chosen.bpm);
        // The file sits under the app's files directory at music/tempo.mp3, and its length must
        // come to 8 × 417 = 3336 bytes.
        assertEquals(new File(JumpApplication.getInstance().getFilesDir(), "music/tempo.mp3").getPath(), chosen.path);
        assertEquals(8 * 417, new File(chosen.path).length());
        // The session's player plays that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chosen.path), new ShadowMediaPlayer.MediaInfo(200, 0));
        PlayerLongMusicLogic player = new PlayerLongMusicLogic();
        player.startGradient(chosen.path);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(chosen.path), shadowOf(player.mediaPlayer).getDataSource());
    }
}
