/*
 * Plays one audio file from a file-system path, creating a new MediaPlayer per call and releasing
 * it when playback completes, after which the optional listener is called. The one-argument form
 * passes a null listener.
 */
package com.syrevia.loop.logiclayer.music;

import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.syrevia.loop.global.JumpApplication;

import java.io.IOException;

public class MediaPlayerFileLogic {
    private static final String TAG = "MediaPlayerLogic";


    public static boolean playCommonTip(String pathName) {
        return playCommonTip(pathName, null);
    }

    /**
     * 语音播放接口
     *
     * @param pathName 本地音频文件路径
     * @param listener 播放完成返回的接口
     * @return 是否成功  true 成功 false 失败     失败有可能是出现IO读取失败
     */
    public static boolean playCommonTip(String pathName, final OnListener listener) {
        AssetManager manager = JumpApplication.instance.getAssets();
        boolean flag = false;
        // Only IOException is caught and turned into false. Other exceptions from setDataSource,
        // prepare or start reach the caller.
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(pathName);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();//切换播放器状态
            mediaPlayer.start();
            // The player is released before the listener runs, so the listener must not touch it.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    if (listener != null) {
                        listener.onCompleted();
                    }
                }
            });
            // true means playback started, not that it finished.
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return flag;
    }

    public interface OnListener {
        public void onCompleted();
    }
}
