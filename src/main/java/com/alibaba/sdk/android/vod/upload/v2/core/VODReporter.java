/*
 * Sends upload tracking events as one HTTP GET per event, with every field URL-encoded into the
 * query string and no body. Each public report method collects its event-specific values into an
 * insertion-ordered map and hands them, with a numeric event code, to sendEvent. sendEvent checks
 * the enabled flag and measures elapsed time on the calling thread, then queues the request on a
 * single background thread. That thread adds common fields from the instance and device, flattens
 * the map into one args parameter and sends the request, dropping any exception. The constructor
 * gathers ids and app info once, so every event from one instance carries the same sid, ri and
 * uuid.
 */
package com.alibaba.sdk.android.vod.upload.v2.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 新版上传埋点。
 *
 * <p>策略：<strong>每个事件单独 GET 上报</strong>，字段放在 URL query 中，无 body。</p>
 *
 * <p>参数命名采用简称以减小 URL 长度：</p>
 * <ul>
 *   <li>通用：ut / av / sid / e / ll / t / dm / appver / app_n / app_id / ov / uuid / os / co /
 *       pd / md / sm / tt / tv / lv / ri / elapsed_ms / en</li>
 *   <li>业务（拼接为 key=val&amp;key=val 后放入 args 字段）：vid / iid / fn / ft / fs / bu / ok / ps /
 *       is_resume / parts_resumed / parts_total / error_message / error_code / failed_phase /
 *       cancel_progress / ui / pn / pr / part_duration_ms / duration_ms / request_id /
 *       fallback_reason / auth_type / auth_duration_ms / region / from_network / to_network</li>
 * </ul>
 *
 * <p>上报在单线程异步执行，失败直接忽略，不阻塞调用方。</p>
 */
public class VODReporter {

    /**
     * The base endpoint already carries one query parameter, which is why sendEvent joins the
     * built parameters to it with an ampersand rather than a question mark.
     */
    private static final String LOGSTORE_URL =
            "https://videocloud.cn-hangzhou.log.aliyuncs.com/logstores/upload/track?APIVersion=0.6.0";

    /**
     * Sent as the tv field on every event.
     */
    private static final String TRACKING_VERSION = "2";

    /**
     * Private preferences file and key holding the device id across instances and process
     * restarts; changing either makes the next reporter generate a fresh id.
     */
    private static final String PREFS_NAME = "vod_upload_reporter";
    private static final String PREFS_KEY_UUID = "device_uuid";

    /**
     * Application context taken in the constructor; it serves the preference, package and
     * connectivity lookups, including those made later on the worker thread.
     */
    private final Context appContext;
    /**
     * Two independent random UUIDs made per instance and sent as sid and ri on every event; only
     * sid is exposed through getSid.
     */
    private final String sid;
    private final String ri;
    /**
     * Wall-clock time of construction; elapsed_ms on each event is measured from this value.
     */
    private final long sessionStartTime;

    // 应用信息（构造时获取一次，避免每次上报重复读取）
    private final String appId;
    private final String appName;
    private final String appVersion;
    private final String deviceUuid;

    /**
     * One worker thread, so requests go out one at a time in the order sendEvent queued them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Read in sendEvent before queuing, so turning it off stops later events but not ones already
     * queued.
     */
    private boolean enabled = true;

    public VODReporter(Context context) {
        this.appContext = context.getApplicationContext();
        this.sid = UUID.randomUUID().toString();
        this.ri = UUID.randomUUID().toString();
        this.sessionStartTime = System.currentTimeMillis();
        // 应用信息只在构造时获取一次
        this.appId = appContext.getPackageName();
        // Both lookups fall back to an empty string when they fail, so a missing label or package
        // entry does not stop construction.
        this.appName = getAppName(appContext);
        this.appVersion = getAppVersion(appContext);
        // 设备唯一标识，持久化到 SharedPreferences
        this.deviceUuid = getOrCreateUuid(appContext);
    }

    /**
     * 获取或生成持久化的设备唯一标识。
     * 首次调用时生成 UUID 并持久化，后续调用直接复用。
     * 卸载重装后 SharedPreferences 被清除，会重新生成。
     *
     * @param context Context
     * @return 设备唯一标识字符串
     */
    private static String getOrCreateUuid(Context context) {
        // The first reporter to find no stored id generates and saves one; later reporters in the
        // same install reuse it.
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(PREFS_KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes asynchronously, so the new id is returned without waiting for the disk
            // write.
            sp.edit().putString(PREFS_KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    // ---------------------------------------------------------------------------------------
    // 公共埋点方法（与事件字典一一对应）
    // ---------------------------------------------------------------------------------------

    public void reportAddFile(String requestId) {
        // The add-file event carries only the common fields and ut; no args map is built.
        sendEvent(20001, requestId, null);
    }

    public void reportUploadStarted(String requestId, String ft, long fs, long ps,
                                    String bu, String ok, boolean isResume,
                                    int resumeCheckpointParts, int totalParts, String fn,
                                    String vid, String iid) {
        // LinkedHashMap keeps insertion order, so args appear in the URL in the order put below;
        // null strings are skipped while the numeric and boolean fields are always present.
        Map<String, String> args = new LinkedHashMap<String, String>();
        if (ft != null) args.put("ft", ft);
        args.put("fs", String.valueOf(fs));
        args.put("ps", String.valueOf(ps));
        if (bu != null) args.put("bu", bu);
        if (ok != null) args.put("ok", ok);
        // Booleans become 1 or 0; a resumed upload with 3 of 10 parts checkpointed sends
        // is_resume=1, parts_resumed=3, parts_total=10.
        args.put("is_resume", isResume ? "1" : "0");
        args.put("parts_resumed", String.valueOf(resumeCheckpointParts));
        args.put("parts_total", String.valueOf(totalParts));
        if (fn != null) args.put("fn", fn);
        if (vid != null) args.put("vid", vid);
        if (iid != null) args.put("iid", iid);
        sendEvent(20002, requestId, args);
    }

    /**
     * requestId becomes the ut field, while requestIdField is a separate value sent inside args as
     * request_id.
     */
    public void reportUploadSucceed(String requestId, long durationMs, String requestIdField,
                                    String vid, String iid) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("duration_ms", String.valueOf(durationMs));
        if (requestIdField != null) args.put("request_id", requestIdField);
        if (vid != null) args.put("vid", vid);
        if (iid != null) args.put("iid", iid);
        sendEvent(20003, requestId, args);
    }

    public void reportUploadFailed(String requestId, long durationMs, String phase,
                                   String errorCode, String errorMessage, String requestIdField,
                                   String fn, String vid, String iid) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("duration_ms", String.valueOf(durationMs));
        // phase and errorCode are put without a null check, unlike the optional fields that
        // follow.
        args.put("failed_phase", phase);
        args.put("error_code", errorCode);
        if (errorMessage != null) args.put("error_message", errorMessage);
        if (requestIdField != null) args.put("request_id", requestIdField);
        if (fn != null) args.put("fn", fn);
        if (vid != null) args.put("vid", vid);
        if (iid != null) args.put("iid", iid);
        sendEvent(20004, requestId, args);
    }

    public void reportPartStarted(String requestId, String ui, int pn, boolean isResume) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        if (ui != null) args.put("ui", ui);
        args.put("pn", String.valueOf(pn));
        // pr uses the same 1 or 0 encoding as is_resume.
        args.put("pr", isResume ? "1" : "0");
        sendEvent(20005, requestId, args);
    }

    public void reportPartFailed(String requestId, String errorCode, String errorMessage) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("error_code", errorCode);
        if (errorMessage != null) args.put("error_message", errorMessage);
        sendEvent(20006, requestId, args);
    }

    public void reportPartCompleted(String requestId, long partDurationMs) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("part_duration_ms", String.valueOf(partDurationMs));
        sendEvent(20007, requestId, args);
    }

    public void reportUploadCancel(String requestId, float cancelProgress) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        // Two decimal places, so a progress of 0.456f is sent as 0.46.
        args.put("cancel_progress", String.format("%.2f", cancelProgress));
        sendEvent(20008, requestId, args);
    }

    public void reportResumeFallback(String requestId, String fallbackReason) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("fallback_reason", fallbackReason);
        sendEvent(20009, requestId, args);
    }

    public void reportAuthStart(String requestId, String authType) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("auth_type", authType);
        sendEvent(20010, requestId, args);
    }

    public void reportAuthDone(String requestId, String authType, long durationMs, String region) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("auth_type", authType);
        args.put("auth_duration_ms", String.valueOf(durationMs));
        if (region != null) args.put("region", region);
        sendEvent(20011, requestId, args);
    }

    public void reportAuthFail(String requestId, String authType, long durationMs,
                               String errorCode, String errorMessage) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("auth_type", authType);
        args.put("auth_duration_ms", String.valueOf(durationMs));
        args.put("error_code", errorCode);
        if (errorMessage != null) args.put("error_message", errorMessage);
        sendEvent(20012, requestId, args);
    }

    public void reportNetworkChange(String requestId, String fromNetwork, String toNetwork) {
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("from_network", fromNetwork);
        args.put("to_network", toNetwork);
        sendEvent(20013, requestId, args);
    }

    /**
     * The caller's map is passed as args unchanged with no requestId, so ut is left out; the map
     * is iterated later on the worker thread, and a null or empty map sends no args field.
     */
    public void reportUploaderInit(Map<String, String> configVals) {
        sendEvent(21001, null, configVals);
    }

    // ---------------------------------------------------------------------------------------
    // 核心发送逻辑：GET 上报
    // ---------------------------------------------------------------------------------------

    private void sendEvent(final int event, final String requestId, final Map<String, String> values) {
        // A disabled reporter returns before any work, so nothing is measured or queued.
        if (!enabled) return;
        // ********* 采集通用字段（在调用线程采集，进入异步前一次性快照）*********
        final long elapsed = System.currentTimeMillis() - sessionStartTime;

        // Everything inside runs on the worker thread; network type and t are read when the task
        // runs, not when the event was reported.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The whole request sits in one try, so any exception from building the URL
                // through reading the response is dropped and that event is lost without retry.
                try {
                    // ********* 组装 GET URL 参数 *********
                    String levelStr = "info";
                    // Only upload_failed, part_failed and auth_fail are logged at error level;
                    // every other code, including unknown ones, is info.
                    if (event == 20004 || event == 20006 || event == 20012) {
                        levelStr = "error";
                    }

                    // Parameters are appended in a fixed order; each value passes through
                    // appendParam, so a null value is sent as an empty string rather than omitted.
                    StringBuilder params = new StringBuilder();
                    // 公共埋点字段
                    appendParam(params, "pd", "upload");
                    appendParam(params, "md", "uploader");
                    appendParam(params, "sm", "upload");
                    appendParam(params, "os", "Android");
                    appendParam(params, "ov", String.valueOf(Build.VERSION.SDK_INT));
                    appendParam(params, "dm", Build.MODEL);
                    appendParam(params, "tt", "phone");
                    appendParam(params, "lv", "2.0.0");
                    appendParam(params, "tv", TRACKING_VERSION);
                    appendParam(params, "ll", levelStr);
                    appendParam(params, "ri", ri);
                    appendParam(params, "uuid", deviceUuid);
                    appendParam(params, "av", "2.0.0");
                    appendParam(params, "appver", appVersion);
                    // Network type is looked up on every event, so a change between events shows
                    // up in co.
                    appendParam(params, "co", getNetworkType());
                    appendParam(params, "sid", sid);
                    appendParam(params, "elapsed_ms", String.valueOf(elapsed));

                    // requestId（ut）非空时带上
                    if (requestId != null) {
                        appendParam(params, "ut", requestId);
                    }

                    appendParam(params, "e", String.valueOf(event));
                    // Codes outside the known table are still sent, with en=unknown.
                    appendParam(params, "en", eventName(event));
                    // t is the send time on the worker thread, so it can be later than the moment
                    // elapsed_ms was measured.
                    appendParam(params, "t", String.valueOf(System.currentTimeMillis()));
                    appendParam(params, "app_id", appId);
                    appendParam(params, "app_n", appName);

                    // ********* 处理事件特定字段（args 格式：key=val&key=val）*********
                    if (values != null && !values.isEmpty()) {
                        StringBuilder argsBuilder = new StringBuilder();
                        for (Map.Entry<String, String> entry : values.entrySet()) {
                            if (argsBuilder.length() > 0) {
                                argsBuilder.append("&");
                            }
                            // Keys and values are joined raw here and the whole string is encoded
                            // once by appendParam; a map of fs=100 and ps=10 becomes
                            // args=fs%3D100%26ps%3D10.
                            argsBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                        }
                        appendParam(params, "args", argsBuilder.toString());
                    }

                    // params never starts with an ampersand, because appendParam only adds one
                    // after existing content.
                    String urlStr = LOGSTORE_URL + "&" + params.toString();

                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Each request can wait up to 5 seconds to connect and 5 more to read, and
                    // because the queue is serial a slow endpoint delays every later event.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // 若上报意外失败，不影响上传逻辑
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 将 key=value 追加到 URL 参数中（URL 编码）。
     */
    private void appendParam(StringBuilder sb, String key, String value) {
        // The separator is added only after existing content, so the first parameter has no
        // leading ampersand.
        if (sb.length() > 0) {
            sb.append("&");
        }
        try {
            // URLEncoder uses form encoding, so a value such as a b.mp4 becomes a+b.mp4 and
            // reserved characters become percent escapes.
            sb.append(URLEncoder.encode(key, "UTF-8"))
              .append("=")
              .append(URLEncoder.encode(value != null ? value : "", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // 编码失败时按原文追加
            sb.append(key).append("=").append(value != null ? value : "");
        }
    }

    // ---------------------------------------------------------------------------------------
    // 辅助方法
    // ---------------------------------------------------------------------------------------

    private String getNetworkType() {
        try {
            // Results: empty string when the service is missing or any exception occurs, no
            // network when nothing is connected, wifi for Wi-Fi, the subtype name for mobile, and
            // the platform type name otherwise.
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return "";
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return "no network";
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // Mobile networks are reported by their subtype name rather than the generic type
                // name.
                return info.getSubtypeName();
            }
            return info.getTypeName();
        } catch (Exception e) {
            // 获取网络状态异常时兜底
            return "";
        }
    }

    private static String getAppName(Context context) {
        try {
            // Any exception from the label lookup yields an empty name instead of propagating.
            ApplicationInfo info = context.getApplicationInfo();
            return context.getPackageManager().getApplicationLabel(info).toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    private static String getAppVersion(Context context) {
        try {
            // Only a missing package is caught here; a null versionName is also mapped to an empty
            // string.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName != null ? pi.versionName : "";
        } catch (PackageManager.NameNotFoundException ignored) {
            return "";
        }
    }

    private static String eventName(int event) {
        // Maps each code used by the report methods to the name sent as en; any other code maps to
        // unknown.
        switch (event) {
            case 20001: return "add_file";
            case 20002: return "upload_started";
            case 20003: return "upload_succeed";
            case 20004: return "upload_failed";
            case 20005: return "part_started";
            case 20006: return "part_failed";
            case 20007: return "part_completed";
            case 20008: return "upload_cancel";
            case 20009: return "resume_fallback";
            case 20010: return "auth_start";
            case 20011: return "auth_done";
            case 20012: return "auth_fail";
            case 20013: return "network_change";
            case 21001: return "uploader_init";
            default: return "unknown";
        }
    }

    // ---------------------------------------------------------------------------------------
    // 公开辅助方法
    // ---------------------------------------------------------------------------------------

    public String getSid() {
        // The same value is sent as sid on every event from this instance.
        return sid;
    }

    /** 是否启用上报（默认 true） */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Affects only events reported after the change; requests already queued are still sent.
        this.enabled = enabled;
    }
}
