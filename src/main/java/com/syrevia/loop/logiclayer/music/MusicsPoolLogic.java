/*
 * Preloads short asset clips into a SoundPool and plays them by asset path. setPath loads each
 * path and records its sound ID in a map keyed by path, play looks that ID up, and release frees
 * the pool, after which the instance cannot play. On Lollipop and later the pool uses music-stream
 * attributes, and before that the system stream. At most two clips sound at once.
 */
package com.syrevia.loop.logiclayer.music;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.syrevia.loop.global.JumpApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 音池
 */

public class MusicsPoolLogic {

    private Map<String, Integer> map = new HashMap<>();

    private SoundPool soundPool;

    public MusicsPoolLogic() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入最多播放音频数量,
            builder.setMaxStreams(2);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        }
    }

    /**
     * @param path AssetFilePath
     */
    public void setPath(String... path) {
        try {
            // An IOException ends the loop, so paths after a failing one are not loaded while
            // earlier ones stay loaded.
            for (String path1 : path) {
                AssetFileDescriptor descriptor = JumpApplication.instance.getAssets().openFd(path1);
                // 　把不同的音频添加到SoundPool 中
                int soundId = soundPool.load(descriptor, 1);
                map.put(path1, soundId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        soundPool.release();
    }

    /**
     * @param path 已通过 setPath 加载的 assets 路径
     */
    public void play(String path) {
        // A path missing from the map unboxes null and throws NullPointerException.
        int id = map.get(path);
        soundPool.play(id, 1, //float leftVolume,
                1,//float rightVolume,
                0,//int priority,
                0,//int loop,
                1);// float rate音频播放频率
    }

}
