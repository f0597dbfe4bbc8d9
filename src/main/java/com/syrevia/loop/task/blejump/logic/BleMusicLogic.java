/*
 * Keeps the server's track list as JSON in AchievementStore and rebuilds it on each read, adding
 * each track's local file state and the track chosen in JumpMusicSetter. Downloads go through
 * DLManager into a '.part' file beside the final path and are renamed when done, so a track counts
 * as downloaded only once its full file exists. Urls in progress are kept in a static set that
 * every caller shares, and release uses it to stop them.
 */
package com.syrevia.loop.task.blejump.logic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.RespMusicEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.global.MusicFileHelper;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.event.DownloadMusicEvent;
import com.syrevia.loop.widget.cust.MusicPlayDownloadButton;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.SimpleDListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The jump music list: the server's tracks kept on the phone, which of them are downloaded and
 * which is chosen, and their downloads.
 */
public class BleMusicLogic {
    private static final String KEY_MUSIC_LIST = "music_list";
    /**
     * A url is added when its download starts and removed on finish or error; the set is static,
     * so release can reach downloads started from any screen.
     */
    private static final Set<String> downloading = new HashSet<>();

    public static void saveMusicList(Context context, List<RespMusicEntity> list) {
        AchievementStore.putString(context, KEY_MUSIC_LIST, JSON.toJSONString(list));
    }

    /**
     * The saved tracks, each with its local path when downloaded and the chosen one marked;
     * downloaded tracks first.
     */
    public static List<RespMusicEntity> getMusicList(Context context) {
        String json = AchievementStore.getString(context, KEY_MUSIC_LIST, "");
        // When nothing is saved yet, this gives an empty list rather than null, so the loop and
        // the sort below have a list to work on.
        List<RespMusicEntity> list = TextUtils.isEmpty(json) ? new ArrayList<RespMusicEntity>() : JSON.parseArray(json, RespMusicEntity.class);
        MusicEntity chosen = JumpMusicSetter.getMusic(context);
        for (RespMusicEntity music : list) {
            String path = MusicFileHelper.getMusicPath(music.getUrl());
            music.setExists(new File(path).exists());
            // The path is kept only when the file exists, so a track that was never downloaded, or
            // is still in its '.part' file, has a null path.
            music.setPath(music.isExists() ? path : null);
            // The chosen entity's numeric id is turned into text to match music_id; when no music
            // is chosen, every track stays unselected.
            music.setSelected(chosen != null && String.valueOf(chosen.id).equals(music.getMusic_id()));
        }
        Collections.sort(list);
        return list;
    }

    /**
     * The index of the chosen track in list, or 0 when none of them is chosen.
     */
    public static int getSelectedPosition(Activity activity, List<RespMusicEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                return i;
            }
        }
        // An empty list also gives 0, so a caller must check the list before using the index.
        return 0;
    }

    /**
     * Downloads the track into the music folder, showing the progress on button; when done, posts
     * DownloadMusicEvent with position.
     */
    public static void downloadMusic(Activity activity, final MusicPlayDownloadButton button, RespMusicEntity music, final int position) {
        final String url = music.getUrl();
        final File target = new File(MusicFileHelper.getMusicPath(url));
        button.setDownloadingState();
        downloading.add(url);
        // The file is written as name + '.part' in the target's folder, so getMusicList never sees
        // a half-written track as downloaded.
        DLManager.getInstance(activity).dlStart(url, target.getParent(), target.getName() + ".part", null, new SimpleDListener() {
            int length;

            @Override
            public void onStart(String fileName, String realUrl, int fileLength) {
                length = fileLength;
            }

            @Override
            public void onProgress(int progress) {
                if (length > 0) {
                    // Progress is measured against the length from onStart: 512000 of 2048000
                    // gives 0.25, and an unknown length of 0 leaves the bar unchanged.
                    button.setDownloadProgress(progress / (float) length);
                }
            }

            @Override
            public void onFinish(File file) {
                downloading.remove(url);
                // The rename gives the track the final name that getMusicList looks for; the
                // event's position tells listeners which row finished.
                file.renameTo(target);
                button.setDownloadedInitState();
                EventBus.getDefault().post(new DownloadMusicEvent(position));
            }

            @Override
            public void onError(int status, String error) {
                downloading.remove(url);
                button.setNotDownloadedInitState();
            }

            @Override
            public void onStop(int progress) {
                button.setNotDownloadedInitState();
            }
        });
    }

    /**
     * Stops the downloads still running.
     */
    public static void release() {
        for (String url : downloading) {
            DLManager.getInstance(null).dlStop(url);
        }
        downloading.clear();
    }
}
