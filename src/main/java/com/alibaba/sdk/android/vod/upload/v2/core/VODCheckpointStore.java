/*
 * Persists resume information for multipart uploads in a private SharedPreferences file, one JSON
 * string per source file. A caller first derives a key from the file's modification time, name and
 * size through one of the makeCheckpointKey overloads. It then saves, loads or removes a
 * CheckpointEntry under that key, which is stored with a "cp:" prefix. Because the key includes
 * the modification time and size, changing the file produces a different key, and the old
 * checkpoint is simply not found. Every store operation swallows its exceptions, so failures show
 * up only as a missing or null checkpoint.
 */
package com.alibaba.sdk.android.vod.upload.v2.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 断点管理，使用 SharedPreferences 存储 OSS 分片上传断点信息。
 */
public class VODCheckpointStore {

    private static final String PREFS_FILE = "vod_upload_v2_checkpoint";
    private static final String KEY_PREFIX = "cp:";

    private final SharedPreferences prefs;

    public VODCheckpointStore(Context context) {
        // The application context is kept rather than the passed one; MODE_PRIVATE limits the file
        // to this app.
        this.prefs = context.getApplicationContext().getSharedPreferences(
                PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * 断点条目
     */
    public static class CheckpointEntry {
        private String videoId;
        private String endpoint;
        private String bucket;
        private String objectKey;
        private long createdAt;

        public String getVideoId() { return videoId; }
        public String getEndpoint() { return endpoint; }
        public String getBucket() { return bucket; }
        public String getObjectKey() { return objectKey; }
        public long getCreatedAt() { return createdAt; }

        public void setVideoId(String videoId) { this.videoId = videoId; }
        public void setEndpoint(String endpoint) { this.endpoint = endpoint; }
        public void setBucket(String bucket) { this.bucket = bucket; }
        public void setObjectKey(String objectKey) { this.objectKey = objectKey; }
        public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }

        /**
         * Null fields are left out of the JSON, since org.json's put removes a key when given
         * null, and fromJson reads them back as null.
         */
        String toJson() {
            try {
                JSONObject obj = new JSONObject();
                obj.put("videoId", videoId);
                obj.put("endpoint", endpoint);
                obj.put("bucket", bucket);
                obj.put("objectKey", objectKey);
                obj.put("createdAt", createdAt);
                return obj.toString();
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * Missing keys default to null, or 0 for createdAt; only text that is not a JSON object
         * gives null.
         */
        static CheckpointEntry fromJson(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                CheckpointEntry entry = new CheckpointEntry();
                entry.videoId = obj.optString("videoId", null);
                entry.endpoint = obj.optString("endpoint", null);
                entry.bucket = obj.optString("bucket", null);
                entry.objectKey = obj.optString("objectKey", null);
                entry.createdAt = obj.optLong("createdAt", 0);
                return entry;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * 基于文件路径生成断点 key。
     * 格式: {lastModified}:{filename}:{fileSize}
     */
    public static String makeCheckpointKey(String filePath) {
        // Returns null for a path that does not exist; otherwise lastModified 123, name "clip.mp4"
        // and size 2048 give "123:clip.mp4:2048". Only the file name is used, not the full path,
        // so same-named files of equal size and time in different folders share one key.
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        long lastModified = file.lastModified();
        String fileName = file.getName();
        long fileSize = file.length();
        return lastModified + ":" + fileName + ":" + fileSize;
    }

    /**
     * 基于 Android content URI 生成断点 key。
     * 从 ContentResolver 查询文件元信息。
     */
    public static String makeCheckpointKey(Context context, Uri contentUri) {
        // Starts from name "unknown" and time 0, so a provider lacking those columns still yields
        // a key such as "0:unknown:4096".
        ContentResolver resolver = context.getContentResolver();
        String fileName = "unknown";
        long fileSize = 0;
        long lastModified = 0;

        Cursor cursor = null;
        try {
            cursor = resolver.query(contentUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIdx >= 0) {
                    fileName = cursor.getString(nameIdx);
                }
                if (sizeIdx >= 0) {
                    fileSize = cursor.getLong(sizeIdx);
                }

                // 尝试获取修改时间
                int dateIdx = cursor.getColumnIndex("last_modified");
                // last_modified is looked up by name and is optional; when it is absent, the time
                // part stays 0.
                if (dateIdx >= 0) {
                    lastModified = cursor.getLong(dateIdx);
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A size of 0 covers a failed query, a missing SIZE column and an empty file alike; in
        // each case callers get null and cannot store a checkpoint.
        if (fileSize == 0) {
            return null;
        }

        return lastModified + ":" + fileName + ":" + fileSize;
    }

    /**
     * 保存断点。
     */
    public void save(String key, CheckpointEntry entry) {
        try {
            String json = entry.toJson();
            if (json != null) {
                // apply writes in the background and returns at once; a null JSON string skips the
                // write.
                prefs.edit().putString(KEY_PREFIX + key, json).apply();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 加载断点。
     */
    public CheckpointEntry load(String key) {
        try {
            String json = prefs.getString(KEY_PREFIX + key, null);
            // Returns null both when nothing is stored and when the stored text cannot be parsed,
            // so callers cannot tell the two apart.
            if (json == null) {
                return null;
            }
            return CheckpointEntry.fromJson(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 删除断点。
     */
    public void remove(String key) {
        try {
            // Removing a key that was never saved is a no-op.
            prefs.edit().remove(KEY_PREFIX + key).apply();
        } catch (Exception e) {
            // ignore
        }
    }
}
