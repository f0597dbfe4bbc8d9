/*
 * Plays one track from a file under the music directory or from the app assets, through a
 * MediaPlayer held in a field. The track either loops or plays once, depending on the start
 * method. startGradient starts at 0.2 volume and runs an eight-second CountTimer whose ticks raise
 * the volume, and onFinish sets full volume. The other start methods set a fixed volume and run no
 * fade. Pause, continue, stop and release act on whichever player the last start call left in the
 * field. Pausing or releasing also cancels the fade timer, which is shared through countTimer and
 * time.
 */
package com.syrevia.loop.logiclayer.music;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.global.MusicFileHelper;

import java.io.IOException;

public class PlayerLongMusicLogic {
    private String TAG = "PlayerLongMusicLogic";
    /**
     * Fade length in seconds; the timer runs TimeDefault * 1000 = 8000 ms with 1000 ms ticks.
     */
    final int TimeDefault = 8;
    /**
     * Milliseconds saved by pausePlayMusic and sought to by both continue methods.
     */
    int playPostition = 0;
    public MediaPlayer mediaPlayer;
    AssetManager assetManager;
    String path;

    /**
     * Takes the asset manager from the application singleton, so JumpApplication.instance must
     * already be set when this is constructed.
     */
    public PlayerLongMusicLogic() {
        assetManager = JumpApplication.instance.getAssets();
    }

    public void startGradient(final String path1) {
        // A null or empty path returns before any player or timer is created.
        if (TextUtils.isEmpty(path1)) return;
        this.path = path1;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0.2f, 0.2f);
            // CountDownTimer delivers its ticks through a Handler on the calling thread's Looper,
            // so this must be called from a thread that has one.
            startCountTimer();
            // A path containing the music directory path is read as a file; any other path is
            // treated as an asset name and opened through its descriptor range.
            if (path1.contains(MusicFileHelper.getMusicDirectory().getPath())) {
                mediaPlayer.setDataSource(path1);
            } else {
                AssetFileDescriptor afd = assetManager.openFd(path1);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loops at a fixed half volume with no fade timer; path1 must be non-null, since contains is
     * called on it.
     */
    public void start2(String path1) {
        this.path = path1;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0.5f, 0.5f);
            if (path1.contains(MusicFileHelper.getMusicDirectory().getPath())) {
                mediaPlayer.setDataSource(path1);
            } else {
                AssetFileDescriptor afd = assetManager.openFd(path1);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays once at full volume; on completion the player is released and the field set to null,
     * so later pause or continue calls find no player.
     */
    public void start1f(String path1) {
        this.path = path1;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(1f, 1f);
            if (path1.contains(MusicFileHelper.getMusicDirectory().getPath())) {
                mediaPlayer.setDataSource(path1);
            } else {
                AssetFileDescriptor afd = assetManager.openFd(path1);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releaseMedia();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full volume and not set to loop; the completion callback calls start again on the same
     * player, so the track repeats until stopped or released.
     */
    public void start1fLoop(String path1) {
        this.path = path1;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(1f, 1f);
            if (path1.contains(MusicFileHelper.getMusicDirectory().getPath())) {
                mediaPlayer.setDataSource(path1);
            } else {
                AssetFileDescriptor afd = assetManager.openFd(path1);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pausePlayMusic() {
        if (mediaPlayer != null) {
            playPostition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            // Cancelling the timer also zeroes time, leaving the volume at whatever step the fade
            // had reached.
            if (countTimer != null) endCountTimer();
        }
    }

    //继续播放
    public void continuePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.seekTo(playPostition);
            mediaPlayer.start();
            // endCountTimer zeroes time, so this does not run after pausePlayMusic or
            // releaseMedia; called while a fade is counting, it restarts the eight-second fade,
            // whose next tick pulls the volume back down from 1.0.
            if (time != 0) startCountTimer();
        }
    }

    /**
     * Same as continuePlay, but it never touches the fade timer, and start is skipped when the
     * player is already playing.
     */
    public void continuePlaygGradual() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.seekTo(playPostition);
            if (!mediaPlayer.isPlaying()) mediaPlayer.start();
        }
    }

    /**
     * Stop is followed by release, so the track cannot be resumed; a new start call is needed.
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        releaseMedia();
    }

    public void releaseMedia() {
        // 建议：需要把这个方法单独出来，在界面生命周期中调用
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                // Nulling the field lets CountTimer callbacks and later calls see that no player
                // exists.
                mediaPlayer = null;
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        endCountTimer();
    }

    /**
     * Whole seconds left in the fade as last set by onTick; volatile so writes from timer
     * callbacks are visible to callers on other threads.
     */
    volatile int time = 0;
    CountTimer countTimer;

    /**
     * Any running fade is cancelled before the next one is created, so at most one CountTimer
     * drives the volume.
     */
    private void startCountTimer() {
        time = 0;
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        countTimer = new CountTimer(TimeDefault * 1000, 1000);
        countTimer.start();
    }

    private void endCountTimer() {
        time = 0;
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
    }

    public MediaPlayer.OnCompletionListener getEndListener() {
        return endListener;
    }

    public void setEndListener(MediaPlayer.OnCompletionListener endListener) {
        this.endListener = endListener;
    }

    MediaPlayer.OnCompletionListener endListener;

    /**
     * An inner class, so its callbacks reach the outer mediaPlayer and time directly.
     */
    public class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The ticks stop short of full volume, so the step to 1.0 happens here.
            time = 0;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mediaPlayer != null) {
                time = (int) (millisUntilFinished / 1000);
                // Volume rises 0.0375 per elapsed whole second from 0.2: at 4000 ms left, time is
                // 4 and val = 0.2 + 0.0375 * 4 = 0.35; at 1000 ms left, val = 0.2 + 0.0375 * 7 =
                // 0.4625.
                float val = (float) (0.2f + 0.0375f * (TimeDefault - time));
                if (val > 1) val = 1f;
                LogDebugUtil.d(TAG, "val = " + val);
                mediaPlayer.setVolume(val, val);
            }
        }
    }
}
