/*
 * Plays prompt and number audio bundled in the app's assets. Each call creates its own MediaPlayer
 * from an AssetFileDescriptor and releases it in the completion callback. Number playback builds a
 * file name from the integer by formatting, and the two number overloads read from different asset
 * folders. Tip playback takes an asset path such as one of the constants, and the listener
 * overloads return whether playback started.
 */
package com.syrevia.loop.logiclayer.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.global.JumpApplication;

import java.io.IOException;

/**
 * 使用 assets 中的 mp3 播放数字和提示语音
 */

public class MediaPlayerLogic {

    private static final String TAG = "MediaPlayerLogic";

    /**
     * These paths match the same-named constants in MusicPath.
     */
    public static final String COUNT_DOWN_END = "robot/tip/countdownend.mp3";
    public static final String GO = "robot/tip/V_START.mp3";
    public static final String KEEP_5_SECOND = "robot/tip/V_LAST5.mp3";

    /**
     * Fire-and-forget: no listener and no result, and failures are only printed.
     */
    public static void playNum(int num) {
        AssetManager manager = JumpApplication.instance.getAssets();
        AudioManager audioManager = (AudioManager) JumpApplication.instance.getSystemService(Context.AUDIO_SERVICE);
        // %01d sets a minimum width of one, so it adds no padding: 7 gives N7, 12 gives N12 and -3
        // gives N-3.
        String numStr = String.format("N%01d", num);
        LogDebugUtil.d(TAG, "str = " + numStr);//N1.mp3
        try {

            final MediaPlayer mediaPlayer = new MediaPlayer();
            // Reads from robot/num/, while the listener overload reads from number/.
            AssetFileDescriptor fileDescriptor = manager.openFd("robot/num/" + numStr + ".mp3");
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor
                    .getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();//切换播放器状态
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface OnListener {
        public void onCompleted();
    }

    /**
     * @param num      number  目前只支持三位整数
     * @param listener 播放完毕的回调
     * @return 是否成功  true 成功 false 失败
     */
    public static boolean playNum(final int num, final OnListener listener) {
        AssetManager manager = JumpApplication.instance.getAssets();
        AudioManager audioManager = (AudioManager) JumpApplication.instance.getSystemService(Context.AUDIO_SERVICE);
        // Width-three zero padding: 7 gives N007 and 42 gives N042. 1000 gives four digits, and -7
        // gives N-07 because the sign counts toward the width.
        String numStr = String.format("N%03d", num);
        LogDebugUtil.d(TAG, "str = " + numStr);//N001.mp3
        boolean flag = false;
        AssetFileDescriptor fileDescriptor;
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            // A missing file makes openFd throw FileNotFoundException, an IOException, so the
            // method returns false.
            fileDescriptor = manager.openFd("number/" + numStr + ".mp3");
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor
                    .getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();//切换播放器状态
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    if (listener != null) {
                        listener.onCompleted();
                    }
                }
            });
            // Completion is signalled only through the listener. true means only that start was
            // reached.
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Logs the path, then plays without a completion listener.
     */
    public static boolean playCommonTip(String pathName) {
        LogDebugUtil.d(TAG, "play: " + pathName);
        return playCommonTip(pathName, null);
    }

    /**
     * 语音播放接口
     *
     * @param pathName MediaPlayerLogic.XXXXX
     * @param listener 播放完成返回的接口
     * @return 是否成功  true 成功 false 失败     失败有可能是出现IO读取失败
     */
    public static boolean playCommonTip(String pathName, final OnListener listener) {
        AssetManager manager = JumpApplication.instance.getAssets();
        boolean flag = false;
        AssetFileDescriptor fileDescriptor;
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            // pathName is relative to the assets root, as with COUNT_DOWN_END. openFd works only
            // on assets stored uncompressed in the package.
            fileDescriptor = manager.openFd(pathName);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();//切换播放器状态
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    if (listener != null) {
                        listener.onCompleted();
                    }
                }
            });
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return flag;
    }
}
