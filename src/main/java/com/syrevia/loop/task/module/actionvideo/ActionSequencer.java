/*
 * The constructor reads course.json from the unpacked package synchronously and matches each
 * action of the serial to its timeline entry by action_id. It then fills the per-section arrays
 * and the voice map. Section numbers start at 1, so every accessor reads index section - 1.
 * onReady is posted to the main looper, not called directly, so the listener runs after the
 * constructor returns even when it was built on the main thread.
 */
package com.syrevia.loop.task.module.actionvideo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradetro.frame.moudle.bean.ActionsEntity;
import com.bradetro.frame.utils.ContentUtil;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * The timeline of a downloaded course. Each action is a section of the player (counted from 1)
 * whose seconds, rest after it and voice come from course.json in the unpacked work package; its
 * video is the package file named as its URL. The listener hears onReady on the main thread once
 * the timeline is read.
 */
public class ActionSequencer {
    public int[] sections;
    public List<ActionsEntity> actions;
    public List<Integer> finishedActions = new ArrayList<>();
    /** Section to (second of the section to the voice said then). */
    public HashMap<Integer, HashMap<Integer, PlayItem>> playItems = new HashMap<>();
    private final String dir;
    private final int[] rests;

    public ActionSequencer(ActionsSerial actionsSerial, String dir, String courseId, ActionsListener listener) {
        this.dir = dir;
        actions = actionsSerial.getList();
        sections = new int[actions.size()];
        rests = new int[actions.size()];
        HashMap<String, JSONObject> timeline = new HashMap<>();
        // Timeline entries are keyed by action_id; if an id appears twice, the later entry wins. A
        // read failure leaves the constructor as UncheckedIOException.
        for (JSONObject item : readTimeline(dir).getJSONArray("actions").toJavaList(JSONObject.class)) {
            timeline.put(item.getString("action_id"), item);
        }
        for (int i = 0; i < actions.size(); i++) {
            // Every action id must appear in course.json; otherwise item is null and the next line
            // throws.
            JSONObject item = timeline.get(actions.get(i).getAction_id());
            sections[i] = item.getIntValue("duration");
            rests[i] = item.getIntValue("rest");
            HashMap<Integer, PlayItem> voices = new HashMap<>();
            if (!TextUtils.isEmpty(item.getString("voice"))) {
                // The voice, when given, is the only prompt of its section and is keyed at second
                // 1, the section's start.
                voices.put(1, new PlayItem(new File(dir, item.getString("voice")).getPath()));
            }
            // The key is i + 1, so the first action is section 1.
            playItems.put(i + 1, voices);
        }
        new Handler(Looper.getMainLooper()).post(listener::onReady);
    }

    private static JSONObject readTimeline(String dir) {
        try {
            return JSON.parseObject(FileUtils.readFileToString(new File(dir, "course.json"), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getVideoPath(int section) {
        // The video is the file in dir named by the last part of the action's video URL.
        return new File(dir, ContentUtil.getUrlLastFileName(actions.get(section - 1).getVideo().getUrl())).getPath();
    }

    public String getSectionName(int section) {
        return actions.get(section - 1).getName();
    }

    /** The seconds of rest after the section. */
    public int getRestSeconds(int section) {
        // Section 1 reads rests[0]; a section outside 1 to the number of actions throws.
        return rests[section - 1];
    }

    /**
     * The music to play: bgm when it is a file on the phone, else the course's own music in the
     * package (named by the course id), else null.
     */
    public static String resolveMusic(String courseId, String dir, String bgm) {
        // bgm wins only when it names an existing regular file; a URL or a missing path falls
        // through to the package music.
        if (!TextUtils.isEmpty(bgm) && new File(bgm).isFile()) {
            return bgm;
        }
        File music = new File(dir, courseId + ".mp3");
        return music.isFile() ? music.getPath() : null;
    }

    public static class PlayItem {
        String path;

        PlayItem(String path) {
            this.path = path;
        }
    }

    public interface ActionsListener {
        void onReady();
    }
}
