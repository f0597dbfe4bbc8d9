/*
 * Requests and abandons audio focus on the music stream through the system AudioManager. One
 * listener instance ties each request to its later abandonment, and that listener does not act on
 * focus changes.
 */
package com.syrevia.loop.logiclayer.music;

import android.content.Context;
import android.media.AudioManager;

import com.syrevia.loop.global.JumpApplication;

/**
 * 音频焦点
 */

public class VoiceFocusLogic {
    AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };
    /**
     * Fetched when the object is built, so JumpApplication.instance must be set before
     * construction.
     */
    AudioManager mAudioManagerMusic = (AudioManager) JumpApplication.instance.getSystemService(Context.AUDIO_SERVICE);

    public boolean getFocusDUCK() {
        int result = mAudioManagerMusic
                .requestAudioFocus(listener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus, others may duck.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        // True only when the system granted the transient focus that lets other audio duck.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void getFocusGain() {
        mAudioManagerMusic
                .requestAudioFocus(listener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request permanent focus.
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    public void releaseFocus() {
        // Abandoning needs the same listener instance that was passed to requestAudioFocus.
        mAudioManagerMusic.abandonAudioFocus(listener);
    }
}
