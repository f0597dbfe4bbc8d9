/*
 * Turns a local path or a content URI into one upload task: the public upload overloads validate
 * the input and pick an auth kind from any saved checkpoint, then hand everything to doUpload,
 * which chains an auth request, a checkpoint save and an OSS uploader through nested callbacks.
 * Per-attempt state (cancel flag, current uploader, retry task, last progress) lives in
 * one-element arrays shared by those callbacks and the task's cancel action. The client-wide set
 * of in-flight uploaders lets dispose cancel every running upload. Early validation failures are
 * posted to the main looper, while later results arrive on whatever thread the auth provider or
 * uploader calls back on. Instances come only from create, and dispose is meant to be the last
 * call.
 */
package com.alibaba.sdk.android.vod.upload.v2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.alibaba.sdk.android.vod.upload.v2.core.VODAuthProvider;
import com.alibaba.sdk.android.vod.upload.v2.core.VODCheckpointStore;
import com.alibaba.sdk.android.vod.upload.v2.core.VODNetworkMonitor;
import com.alibaba.sdk.android.vod.upload.v2.core.VODOssUploader;
import com.alibaba.sdk.android.vod.upload.v2.core.VODReporter;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * High-level upload orchestrator for Aliyun VOD.
 *
 * Orchestrates file resolution, auth, OSS upload, checkpoint persistence,
 * resume fallback and event reporting.
 *
 * Workflow per upload():
 *  1. Resolve file name + size via ContentResolver (for URI) or File (for path)
 *  2. Read checkpoint (unless the upload is an image)
 *  3. Determine AuthKind (RefreshVideo / CreateVideo / CreateImage)
 *  4. Call VODAuthProvider.acquire()
 *  5. Save checkpoint with videoId (for non-image uploads)
 *  6. Build VODOssUploader with credential + refresh callback
 *  7. Start upload with progress forwarding
 *  8. On success: remove checkpoint, report success, call onSuccess
 *  9. On failure: if NoSuchUpload + checkpoint exists → fresh-upload fallback (once),
 *     otherwise report failure, call onFailure
 * 10. If cancelled: report cancel event, call onFailure with a user-cancelled error
 *
 * Resume fallback: when upload_id expires (NoSuchUpload), the checkpoint is removed
 * and a fresh upload is started with CreateUploadVideo. Only one fallback is allowed
 * per upload operation (tryRefreshStsFallback flag prevents infinite retry).
 */
public class VODUploadClient {

    private final Context context;
    private final VODUploadConfig config;
    private final VODAuthProvider authProvider;
    /**
     * Null when checkpointing is off; each use either checks for null or runs only after a
     * checkpoint was loaded from it.
     */
    private final VODCheckpointStore checkpointStore;
    /**
     * Null together with networkMonitor when reporting is off; report() skips every action in that
     * case.
     */
    private final VODReporter reporter;
    private final VODNetworkMonitor networkMonitor;

    /**
     * Copy-on-write so dispose can iterate while upload callbacks add or remove entries without a
     * ConcurrentModificationException.
     */
    private final Set<VODOssUploader> inFlightUploaders = new CopyOnWriteArraySet<>();
    /**
     * Used only by postFailure, to deliver early validation failures on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so a dispose on one thread is seen by later upload calls and by auth callbacks on
     * other threads; it is checked before starting and again once auth returns.
     */
    private volatile boolean disposed = false;

    /**
     * Entries are lower case; isImageFile lower-cases the extension before the lookup, so
     * "PHOTO.JPG" matches.
     */
    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"
    ));

    private VODUploadClient(Context context, VODUploadConfig config) {
        // Keeps the application context rather than the caller's, so a long-lived client does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
        this.config = config;
        this.authProvider = new VODAuthProvider(config.getGetAuth());
        // Without a store every upload starts fresh with CreateVideo or CreateImage auth and
        // nothing can be resumed.
        this.checkpointStore = config.isCheckpoint() ? new VODCheckpointStore(this.context) : null;

        if (config.isReportEnabled()) {
            this.reporter = new VODReporter(this.context);
            Map<String, String> cfgMap = new LinkedHashMap<>();
            cfgMap.put("parallel", String.valueOf(config.getParallel()));
            cfgMap.put("partSize", String.valueOf(config.getPartSize()));
            // The config timeout is in milliseconds and is reported in seconds, e.g. the 60000
            // default becomes 60; region and cname are added only when set, and the LinkedHashMap
            // keeps insertion order.
            cfgMap.put("timeout", String.valueOf(config.getTimeout() / 1000));
            cfgMap.put("maxRetryCount", String.valueOf(config.getMaxRetryCount()));
            cfgMap.put("checkpoint", String.valueOf(config.isCheckpoint()));
            if (config.getRegion() != null) cfgMap.put("region", config.getRegion());
            if (config.getCname() != null) cfgMap.put("cname", config.getCname());
            this.reporter.reportUploaderInit(cfgMap);

            // Each connection-type change is reported with a null task id since it belongs to no
            // single upload; the monitor runs until dispose stops it.
            this.networkMonitor = new VODNetworkMonitor(this.context, new VODNetworkMonitor.NetworkChangeListener() {
                @Override public void onNetworkChange(String previousType, String currentType) {
                    if (reporter != null) {
                        reporter.reportNetworkChange(null, previousType, currentType);
                    }
                }
            });
            this.networkMonitor.start();
        } else {
            this.reporter = null;
            this.networkMonitor = null;
        }
    }

    /**
     * Sole way to get an instance; a config without an auth callback is rejected before any
     * reporter or monitor is started.
     */
    public static VODUploadClient create(Context context, VODUploadConfig config) {
        if (config.getGetAuth() == null) {
            throw new IllegalArgumentException("getAuth is required in VODUploadConfig");
        }
        return new VODUploadClient(context, config);
    }

    /**
     * Start an upload from a local file path.
     *
     * @param filePath local file path
     * @param options optional upload options (image metadata, progress callback, part size)
     * @param callback upload result callback
     * @return VODUploadTask with cancel support
     */
    public VODUploadTask upload(String filePath, VODUploadOptions options,
                                 VODUploadResultCallback callback) {
        // The task id is made before validation, so even an immediate failure carries one.
        final String taskId = UUID.randomUUID().toString();

        // Failures in this method go through postFailure and return a task whose cancel action is
        // null, since nothing was started.
        if (disposed) {
            postFailure(callback, new VODUploadError(
                    "UPLOAD.INTERNAL.DISPOSED", "Uploader instance has been disposed", null, taskId));
            return new VODUploadTask(taskId, null);
        }

        File file = new File(filePath);
        // A missing path or a directory fails here, before any auth request.
        if (!file.exists() || file.isDirectory()) {
            postFailure(callback, new VODUploadError(
                    "UPLOAD.FILE.NOT_FOUND", "File not found: " + filePath, null, taskId));
            return new VODUploadTask(taskId, null);
        }

        long fileSize = file.length();
        // Zero-byte files are rejected before auth.
        if (fileSize == 0) {
            postFailure(callback, new VODUploadError(
                    "UPLOAD.FILE.EMPTY", "File is empty (size == 0)", null, taskId));
            return new VODUploadTask(taskId, null);
        }

        String fileName = file.getName();
        // This flag picks the auth kind and turns off checkpoint use; image metadata in the
        // options forces it true whatever the extension.
        boolean isImage = isImageFile(fileName, options);

        report(new ReporterAction() { @Override public void execute(VODReporter r) { r.reportAddFile(taskId); } });

        // Checkpoint: skip for image uploads
        String checkpointKey = null;
        VODCheckpointStore.CheckpointEntry checkpoint = null;
        // makeCheckpointKey may return null, in which case the upload runs with no resume and no
        // checkpoint is ever saved for it.
        if (!isImage && checkpointStore != null) {
            checkpointKey = VODCheckpointStore.makeCheckpointKey(filePath);
            if (checkpointKey != null) {
                checkpoint = checkpointStore.load(checkpointKey);
            }
        }

        // Determine auth kind
        VODAuthContext.Kind authKind;
        String videoId = null;

        // A checkpoint with a saved video id resumes that video; one without a video id does not
        // change the auth kind but is still passed on, so doUpload counts the upload as a resume.
        if (checkpoint != null && checkpoint.getVideoId() != null) {
            authKind = VODAuthContext.Kind.REFRESH_VIDEO;
            videoId = checkpoint.getVideoId();
        } else if (isImage) {
            authKind = VODAuthContext.Kind.CREATE_IMAGE;
        } else {
            authKind = VODAuthContext.Kind.CREATE_VIDEO;
        }

        return doUpload(taskId, filePath, fileName, fileSize, authKind, videoId,
                checkpointKey, checkpoint, isImage, options, callback, false);
    }

    /**
     * Start an upload from a content:// URI.
     */
    public VODUploadTask upload(Uri uri, VODUploadOptions options,
                                 VODUploadResultCallback callback) {
        final String taskId = UUID.randomUUID().toString();

        if (disposed) {
            postFailure(callback, new VODUploadError(
                    "UPLOAD.INTERNAL.DISPOSED", "Uploader instance has been disposed", null, taskId));
            return new VODUploadTask(taskId, null);
        }

        // The URI string is passed to doUpload as the file path, so both the auth context and the
        // uploader receive it.
        String filePathKey = uri.toString();

        // Resolve file name and size
        String fileName = "unknown";
        // The defaults survive if the provider returns no row, lacks a column, or the query
        // throws; a size still 0 then fails the empty check below, so a URI with no known size
        // cannot be uploaded.
        long fileSize = 0;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIdx >= 0) fileName = cursor.getString(nameIdx);
                if (sizeIdx >= 0) fileSize = cursor.getLong(sizeIdx);
            }
        } catch (Exception e) {
            // Fall through with defaults
        } finally {
            // Closed in finally so the cursor is released even when reading a column throws.
            if (cursor != null) cursor.close();
        }

        if (fileSize == 0) {
            postFailure(callback, new VODUploadError(
                    "UPLOAD.FILE.EMPTY", "File is empty or cannot determine size", null, taskId));
            return new VODUploadTask(taskId, null);
        }

        boolean isImage = isImageFile(fileName, options);

        report(new ReporterAction() { @Override public void execute(VODReporter r) { r.reportAddFile(taskId); } });

        // Checkpoint
        String checkpointKey = null;
        VODCheckpointStore.CheckpointEntry checkpoint = null;
        if (!isImage && checkpointStore != null) {
            // URI keys come from the context-aware overload; a null key disables resume for this
            // upload.
            checkpointKey = VODCheckpointStore.makeCheckpointKey(context, uri);
            if (checkpointKey != null) {
                checkpoint = checkpointStore.load(checkpointKey);
            }
        }

        VODAuthContext.Kind authKind;
        String videoId = null;

        if (checkpoint != null && checkpoint.getVideoId() != null) {
            authKind = VODAuthContext.Kind.REFRESH_VIDEO;
            videoId = checkpoint.getVideoId();
        } else if (isImage) {
            authKind = VODAuthContext.Kind.CREATE_IMAGE;
        } else {
            authKind = VODAuthContext.Kind.CREATE_VIDEO;
        }

        return doUpload(taskId, filePathKey, fileName, fileSize, authKind, videoId,
                checkpointKey, checkpoint, isImage, options, callback, false);
    }

    /**
     * Runs one upload attempt and returns its task at once while work continues in callbacks.
     * tryRefreshStsFallback is true only for the single retry started after NoSuchUpload; it
     * blocks a second fallback and keeps the retry from writing a checkpoint.
     */
    private VODUploadTask doUpload(final String taskId, final String filePath,
                                    final String fileName, final long fileSize,
                                    final VODAuthContext.Kind authKind,
                                    final String videoId,
                                    final String checkpointKey,
                                    final VODCheckpointStore.CheckpointEntry checkpoint,
                                    final boolean isImage,
                                    final VODUploadOptions options,
                                    final VODUploadResultCallback callback,
                                    final boolean tryRefreshStsFallback) {
        final long uploadStartTime = System.currentTimeMillis();

        // Captured locals must be final, so one-element arrays let the anonymous callbacks and the
        // cancel Runnable share mutable per-attempt state.
        final VODOssUploader[] currentUploader = new VODOssUploader[1];
        final boolean[] isCancelled = new boolean[]{false};
        final float[] lastProgress = new float[]{0};
        final VODUploadTask[] retryTask = new VODUploadTask[1];

        // The flag is set first so a callback that has not yet built an uploader sees the cancel;
        // then the running uploader and any fallback retry are stopped.
        final VODUploadTask task = new VODUploadTask(taskId, new Runnable() {
            @Override public void run() {
                isCancelled[0] = true;
                if (currentUploader[0] != null) {
                    currentUploader[0].cancel();
                }
                if (retryTask[0] != null) {
                    retryTask[0].cancel();
                }
            }
        });

        VODAuthContext authCtx = new VODAuthContext(authKind, filePath, videoId, fileName, fileSize);

        final String authTypeStr;
        // Label for the auth report events; any kind other than refresh or image is reported as
        // create-video.
        switch (authKind) {
            case REFRESH_VIDEO: authTypeStr = "refresh-video"; break;
            case CREATE_IMAGE: authTypeStr = "create-image"; break;
            default: authTypeStr = "create-video"; break;
        }
        report(new ReporterAction() { @Override public void execute(VODReporter r) { r.reportAuthStart(taskId, authTypeStr); } });
        final long authStartTime = System.currentTimeMillis();

        authProvider.acquire(authCtx, new VODAuthProvider.AcquireCallback() {
            @Override
            public void onSuccess(VODAuthProvider.ResolvedAuth resolvedAuth) {
                long authDuration = System.currentTimeMillis() - authStartTime;

                // Cancelled during auth: no uploader exists yet, so the cancel is reported with
                // progress 0 and no checkpoint is written.
                if (isCancelled[0]) {
                    report(new ReporterAction() { @Override public void execute(VODReporter r) { r.reportUploadCancel(taskId, 0); } });
                    callback.onFailure(new VODUploadError(
                            "UPLOAD.CANCEL.USER_CANCELLED", "Upload cancelled", null, taskId));
                    return;
                }

                // A dispose during auth stops here, before an uploader is created and registered.
                if (disposed) {
                    callback.onFailure(new VODUploadError(
                            "UPLOAD.INTERNAL.DISPOSED", "Uploader disposed during auth", null, taskId));
                    return;
                }

                String region = regionFromEndpoint(resolvedAuth.getTarget().getEndpoint());
                report(new ReporterAction() { @Override public void execute(VODReporter r) { r.reportAuthDone(taskId, authTypeStr, authDuration, region); } });

                // Save checkpoint for non-image uploads
                if (!isImage && checkpointKey != null && checkpointStore != null && !tryRefreshStsFallback) {
                    // Written right after auth and before any bytes are sent, so a later upload of
                    // the same source can resume with this video id; on a resume it is rewritten
                    // with the refreshed target.
                    VODCheckpointStore.CheckpointEntry entry = new VODCheckpointStore.CheckpointEntry();
                    entry.setVideoId(resolvedAuth.getVideoId());
                    entry.setEndpoint(resolvedAuth.getTarget().getEndpoint());
                    entry.setBucket(resolvedAuth.getTarget().getBucket());
                    entry.setObjectKey(resolvedAuth.getTarget().getObjectKey());
                    entry.setCreatedAt(System.currentTimeMillis());
                    checkpointStore.save(checkpointKey, entry);
                }

                // Build uploader config
                VODOssUploader.OssUploaderConfig uploaderConfig = new VODOssUploader.OssUploaderConfig();

                // Per-upload options win only when above zero; zero or negative falls back to the
                // config value.
                long effectivePartSize = (options != null && options.getPartSize() > 0)
                        ? options.getPartSize() : config.getPartSize();
                int effectiveParallel = (options != null && options.getParallel() > 0)
                        ? options.getParallel() : config.getParallel();

                uploaderConfig.setPartSize(effectivePartSize);
                uploaderConfig.setParallel(effectiveParallel);
                // Integer division to seconds, e.g. 60000 becomes 60 and 1500 becomes 1.
                uploaderConfig.setTimeout(config.getTimeout() / 1000);
                uploaderConfig.setSignature(config.getSignature());
                uploaderConfig.setRegion(config.getRegion());
                uploaderConfig.setMaxRetryCount(config.getMaxRetryCount());
                uploaderConfig.setCname(config.getCname());

                // True whenever a checkpoint was loaded, including one without a video id.
                boolean isResume = (checkpoint != null);
                // Used only for the start report: under 100 KiB counts as one part, otherwise the
                // ceiling of size over part size, e.g. 2621440 bytes with 1048576-byte parts gives
                // (2621440 + 1048575) / 1048576 = 3.
                int totalParts = fileSize < 100 * 1024
                        ? 1
                        : (int) ((fileSize + uploaderConfig.getPartSize() - 1) / uploaderConfig.getPartSize());

                // Capture resolved IDs for final variable closure
                final String nonNullVideoId = resolvedAuth.getVideoId();
                final String resolvedImageId = resolvedAuth.getImageId();

                report(new ReporterAction() { @Override public void execute(VODReporter r) {
                    r.reportUploadStarted(taskId, getFileExtension(fileName), fileSize,
                            uploaderConfig.getPartSize(),
                            resolvedAuth.getTarget().getBucket(),
                            resolvedAuth.getTarget().getObjectKey(),
                            isResume, 0, totalParts, fileName, nonNullVideoId, resolvedImageId);
                } });

                // Credential refresh callback for mid-upload token rotation
                VODOssUploader.CredentialRefreshCallback refreshCallback = nonNullVideoId != null && !nonNullVideoId.isEmpty()
                        ? new VODOssUploader.CredentialRefreshCallback() {
                    // This callback exists only when auth returned a non-empty video id; otherwise
                    // the uploader is given null for refresh.
                    @Override
                    public void refresh(final VODOssUploader.CredentialResultCallback cb) {
                        // Each refresh asks for REFRESH_VIDEO on the same video and hands back
                        // only the new credential, or a null credential with the error.
                        VODAuthContext refreshCtx = new VODAuthContext(
                                VODAuthContext.Kind.REFRESH_VIDEO, filePath, nonNullVideoId, fileName, fileSize);
                        authProvider.acquire(refreshCtx, new VODAuthProvider.AcquireCallback() {
                            @Override
                            public void onSuccess(VODAuthProvider.ResolvedAuth ra) {
                                cb.onResult(ra.getCredential(), null);
                            }
                            @Override
                            public void onFailure(VODUploadError error) {
                                cb.onResult(null, error);
                            }
                        });
                    }
                } : null;

                // Create and start uploader
                VODOssUploader uploader = new VODOssUploader(context, resolvedAuth.getTarget(),
                        resolvedAuth.getCredential(), uploaderConfig, refreshCallback);
                // Stored before upload starts so a cancel from now on reaches it, and registered
                // so dispose can cancel it.
                currentUploader[0] = uploader;
                inFlightUploaders.add(uploader);

                // Records the latest progress for the cancel report, then forwards to the caller's
                // progress callback if one was given.
                VODUploadProgressCallback forwardingProgress = new VODUploadProgressCallback() {
                    @Override public void onProgress(float progress, long loaded, long total) {
                        lastProgress[0] = progress;
                        if (options != null && options.getOnProgress() != null) {
                            options.getOnProgress().onProgress(progress, loaded, total);
                        }
                    }
                };

                uploader.upload(filePath, fileSize, forwardingProgress, new VODOssUploader.UploadCallback() {
                    @Override
                    public void onSuccess(VODOssUploader.OssUploadResult ossResult) {
                        inFlightUploaders.remove(currentUploader[0]);

                        // Remove checkpoint on success
                        if (checkpointKey != null && checkpointStore != null) {
                            // Success clears the checkpoint so the next upload of the same source
                            // starts fresh.
                            checkpointStore.remove(checkpointKey);
                        }

                        long totalDuration = System.currentTimeMillis() - uploadStartTime;
                        report(new ReporterAction() { @Override public void execute(VODReporter r) {
                            r.reportUploadSucceed(taskId, totalDuration, ossResult.getRequestId(),
                                    nonNullVideoId, resolvedImageId);
                        } });

                        // Ids and image URL come from the auth response, etag and request id from
                        // OSS; durationMs counts from the start of this attempt, so a fallback
                        // retry restarts the clock.
                        VODUploadResult result = new VODUploadResult();
                        result.setVideoId(resolvedAuth.getVideoId());
                        result.setImageId(resolvedAuth.getImageId());
                        result.setImageUrl(resolvedAuth.getImageUrl());
                        result.setEtag(ossResult.getEtag());
                        result.setRequestId(ossResult.getRequestId());
                        result.setDurationMs(totalDuration);
                        result.setUploadTaskId(taskId);

                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(VODUploadError error) {
                        inFlightUploaders.remove(currentUploader[0]);

                        // A cancel surfaces as an uploader failure; it becomes a user-cancel error
                        // keeping the original cause, and the checkpoint is left in place for a
                        // later resume.
                        if (isCancelled[0]) {
                            report(new ReporterAction() { @Override public void execute(VODReporter r) { r.reportUploadCancel(taskId, lastProgress[0]); } });
                            callback.onFailure(new VODUploadError(
                                    "UPLOAD.CANCEL.USER_CANCELLED", "Upload cancelled",
                                    error.getCause(), taskId));
                            return;
                        }

                        // Resume fallback: NoSuchUpload + checkpoint exists → restart with CreateUploadVideo once
                        if (!tryRefreshStsFallback && checkpoint != null && checkpointKey != null
                                && "UPLOAD.OSS.NO_SUCH_UPLOAD".equals(error.getErrorCode())) {
                            // The stale checkpoint is dropped, and the retry passes no checkpoint
                            // and no video id so auth creates a new video; it reuses this task id
                            // and callback, so the caller sees a single outcome.
                            checkpointStore.remove(checkpointKey);
                            report(new ReporterAction() { @Override public void execute(VODReporter r) { r.reportResumeFallback(taskId, "upload_id_expired"); } });
                            // The new task returned here is kept so that cancel on the original
                            // task also cancels the retried upload.
                            retryTask[0] = doUpload(taskId, filePath, fileName, fileSize,
                                    VODAuthContext.Kind.CREATE_VIDEO, null,
                                    checkpointKey, null, isImage, options, callback, true);
                            // Covers a cancel that arrived while the retry was being set up,
                            // before retryTask was assigned.
                            if (isCancelled[0]) {
                                retryTask[0].cancel();
                            }
                            return;
                        }

                        long elapsed = System.currentTimeMillis() - uploadStartTime;
                        // Only a merge error is reported as the merge phase; every other uploader
                        // failure counts as the upload phase.
                        String phase = "UPLOAD.OSS.MERGE_FAILED".equals(error.getErrorCode())
                                ? "merge" : "upload";
                        final String reportPhase = phase;
                        report(new ReporterAction() { @Override public void execute(VODReporter r) {
                            r.reportUploadFailed(taskId, elapsed, reportPhase,
                                    error.getErrorCode(), error.getErrorMessage(), null,
                                    fileName, nonNullVideoId, resolvedImageId);
                        } });

                        // The error is rebuilt so it carries this task id.
                        callback.onFailure(new VODUploadError(
                                error.getErrorCode(), error.getErrorMessage(),
                                error.getCause(), taskId));
                    }
                });
            }

            @Override
            public void onFailure(VODUploadError error) {
                // Auth failure is reported twice, as an auth failure and as an upload failure in
                // the auth phase, with null ids because none were issued.
                long authDuration = System.currentTimeMillis() - authStartTime;
                report(new ReporterAction() { @Override public void execute(VODReporter r) {
                    r.reportAuthFail(taskId, authTypeStr, authDuration, error.getErrorCode(), error.getErrorMessage());
                } });

                long elapsed = System.currentTimeMillis() - uploadStartTime;
                report(new ReporterAction() { @Override public void execute(VODReporter r) {
                    r.reportUploadFailed(taskId, elapsed, "auth", error.getErrorCode(),
                            error.getErrorMessage(), null, fileName, null, null);
                } });

                callback.onFailure(new VODUploadError(
                        error.getErrorCode(), error.getErrorMessage(),
                        error.getCause(), taskId));
            }
        });

        // Returned before auth completes; its cancel works at every later stage, including a
        // fallback retry.
        return task;
    }

    /**
     * Release all resources. Call when the uploader is no longer needed.
     */
    public void dispose() {
        // Set first so auth callbacks finishing after this point stop before creating an uploader.
        disposed = true;
        if (networkMonitor != null) {
            networkMonitor.stop();
        }
        for (VODOssUploader uploader : inFlightUploaders) {
            uploader.cancel();
        }
        inFlightUploaders.clear();
    }

    // --- Helpers ---

    private boolean isImageFile(String fileName, VODUploadOptions options) {
        // Otherwise the lower-cased text after the last dot decides, so "clip.tar.PNG" is an image
        // and "README" is not.
        if (options != null && options.getImageMeta() != null) return true;
        if (fileName == null) return false;
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) return false;
        String ext = fileName.substring(dot + 1).toLowerCase();
        return IMAGE_EXTENSIONS.contains(ext);
    }

    private static String regionFromEndpoint(String endpoint) {
        if (endpoint == null) return null;
        Pattern p = Pattern.compile("oss-([a-z0-9-]+)\\.");
        Matcher m = p.matcher(endpoint);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Same extension rule as isImageFile, returning "" when there is none; used only for the start
     * report.
     */
    private String getFileExtension(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) return "";
        return fileName.substring(dot + 1).toLowerCase();
    }

    /**
     * Posted rather than called directly, so the caller receives the failure on the main thread
     * after upload has returned its task.
     */
    private void postFailure(final VODUploadResultCallback callback, final VODUploadError error) {
        mainHandler.post(new Runnable() {
            @Override public void run() {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Wraps one reporter call so report() can run it only when reporting is enabled.
     */
    interface ReporterAction {
        void execute(VODReporter reporter);
    }

    private void report(ReporterAction action) {
        if (reporter != null) {
            action.execute(reporter);
        }
    }
}
