/*
 * Connects a Flutter method channel and event channel to a VOD upload client that uploads one
 * video, given as a file path or content URI, at a time. Flutter calls start with the path and
 * credentials. The client's auth hook either answers from the stored credentials or parks its
 * callback and emits a credentialRefresh event until refreshCredential supplies new ones.
 * Progress, success and error reach Flutter as map events posted to the main thread. A generation
 * counter, bumped on each upload start, pause, cancel and dispose, makes callbacks from an
 * abandoned upload return early.
 */
package com.syrevia.loop

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.vod.upload.v2.VODAuthContext
import com.alibaba.sdk.android.vod.upload.v2.VODAuthResultCallback
import com.alibaba.sdk.android.vod.upload.v2.VODUploadClient
import com.alibaba.sdk.android.vod.upload.v2.VODUploadConfig
import com.alibaba.sdk.android.vod.upload.v2.VODUploadError
import com.alibaba.sdk.android.vod.upload.v2.VODUploadOptions
import com.alibaba.sdk.android.vod.upload.v2.VODUploadResult
import com.alibaba.sdk.android.vod.upload.v2.VODUploadResultCallback
import com.alibaba.sdk.android.vod.upload.v2.VODUploadTask
import com.alibaba.sdk.android.vod.upload.v2.VODVideoMeta
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.json.JSONObject

class VideoCourseUploadHandler(
    private val context: Context,
    messenger: BinaryMessenger,
) : MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    /**
     * emit posts through this handler so the event sink is called on the main thread, whatever
     * thread the upload callbacks run on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val methodChannel = MethodChannel(messenger, METHOD_CHANNEL)
    private val eventChannel = EventChannel(messenger, EVENT_CHANNEL)
    /**
     * Null while Flutter has no listener; events emitted then are dropped.
     */
    private var eventSink: EventChannel.EventSink? = null

    private var client: VODUploadClient? = null
    private var task: VODUploadTask? = null
    /**
     * Holds the SDK callback of a REFRESH_VIDEO auth request until refreshCredential answers it;
     * pause, cancel and dispose fail it instead.
     */
    private var pendingAuthCallback: VODAuthResultCallback? = null
    /**
     * Set by dispose and cleared by start; while set, provideAuth refuses requests and the upload
     * callbacks return early.
     */
    private var disposed = false
    /**
     * True between pause and resume; progress and failure callbacks are dropped while it is set.
     */
    private var paused = false

    // Bumped whenever an upload is started or stopped so callbacks from older uploads are ignored.
    private var generation = 0L

    /**
     * These fields hold the arguments of the last start that passed validation; authPayload and
     * the event maps read them, and refreshCredential overwrites the address and auth.
     */
    private var filePath: String = ""
    private var uploadAddress: String = ""
    private var uploadAuth: String = ""
    private var videoId: String = ""
    private var region: String = ""

    init {
        methodChannel.setMethodCallHandler(this)
        eventChannel.setStreamHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "start" -> start(call, result)
            "pause" -> pause(result)
            "resume" -> resume(result)
            "cancel" -> cancel(result)
            "refreshCredential" -> refreshCredential(call, result)
            "dispose" -> {
                dispose()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    private fun start(call: MethodCall, result: MethodChannel.Result) {
        val nextFilePath = call.argument<String>("filePath").orEmpty()
        val nextUploadAddress = call.argument<String>("uploadAddress").orEmpty()
        val nextUploadAuth = call.argument<String>("uploadAuth").orEmpty()
        val nextVideoId = call.argument<String>("videoId").orEmpty()
        val nextRegion = call.argument<String>("region").orEmpty()

        // orEmpty turns missing arguments into empty strings, so null and blank both fail here
        // before any state changes.
        if (nextFilePath.isBlank() || nextUploadAddress.isBlank() || nextUploadAuth.isBlank() || nextVideoId.isBlank() || nextRegion.isBlank()) {
            result.error("INVALID_ARGUMENT", "Video upload parameters are incomplete", null)
            return
        }
        // Only plain paths can be checked with File; content URIs are accepted unchecked.
        if (!nextFilePath.startsWith("content://") && !File(nextFilePath).isFile) {
            result.error("FILE_NOT_FOUND", "The selected video file does not exist", null)
            return
        }

        // The previous client is released before the fields are overwritten. startUpload then
        // bumps generation, so callbacks bound to the earlier upload return early.
        disposeClient()
        disposed = false
        filePath = nextFilePath
        uploadAddress = nextUploadAddress
        uploadAuth = nextUploadAuth
        videoId = nextVideoId
        region = nextRegion
        paused = false

        try {
            client = VODUploadClient.create(
                context.applicationContext,
                VODUploadConfig.Builder()
                    .setRegion(region)
                    .setCheckpoint(true)
                    .setSignature("v4")
                    .setReportEnabled(false)
                    .setGetAuth(::provideAuth)
                    .build(),
            )
            startUpload()
            result.success(null)
        } catch (error: Exception) {
            disposeClient()
            result.error("UPLOAD_START_FAILED", error.message ?: "Unable to start video upload", null)
        }
    }

    /**
     * Requests of every kind except REFRESH_VIDEO are answered at once from the stored
     * credentials. A refresh request fails any older pending callback with AUTH_REPLACED and waits
     * for Flutter.
     */
    private fun provideAuth(context: VODAuthContext, callback: VODAuthResultCallback) {
        if (disposed) {
            callback.onFailure("UPLOAD_DISPOSED", "Video upload has been disposed")
            return
        }

        when (context.kind) {
            VODAuthContext.Kind.REFRESH_VIDEO -> {
                pendingAuthCallback?.onFailure("AUTH_REPLACED", "A newer credential request is pending")
                pendingAuthCallback = callback
                emit(mapOf("type" to "credentialRefresh", "videoId" to videoId))
            }
            else -> callback.onSuccess(authPayload())
        }
    }

    private fun authPayload(): JSONObject =
        JSONObject().apply {
            put("UploadAddress", uploadAddress)
            put("UploadAuth", uploadAuth)
            put("VideoId", videoId)
        }

    private fun startUpload() {
        val activeClient = checkNotNull(client) { "Upload client is unavailable" }
        // Each upload captures its own generation. Example: start sets it to 1, pause bumps it to
        // 2, and callbacks of the cancelled task compare 1 to 2 and return; resume's startUpload
        // then makes it 3.
        val uploadGeneration = ++generation
        val options = VODUploadOptions.Builder()
            .setVideoMeta(
                VODVideoMeta.Builder()
                    .setTitle(File(filePath).name.ifBlank { "video-$videoId" })
                    .build(),
            )
            .setOnProgress { progress, uploadedSize, totalSize ->
                if (uploadGeneration != generation || paused || disposed) return@setOnProgress
                // Example: 25 of 100 bytes gives 0.25. When totalSize is zero or negative, the
                // SDK's own progress value is used instead. Either way the result is clamped to
                // 0..1.
                val ratio = if (totalSize > 0) uploadedSize.toDouble() / totalSize.toDouble() else progress.toDouble()
                emit(
                    mapOf(
                        "type" to "progress",
                        "progress" to ratio.coerceIn(0.0, 1.0),
                        "videoId" to videoId,
                    ),
                )
            }
            .build()

        val uploadCallback = object : VODUploadResultCallback {
            override fun onSuccess(result: VODUploadResult) {
                // Unlike the other two callbacks, success is not gated on paused. Still, pause
                // bumps generation, so a success from a paused task is dropped by the first check.
                if (uploadGeneration != generation || disposed) return
                task = null
                emit(
                    mapOf(
                        "type" to "success",
                        "progress" to 1.0,
                        "videoId" to (result.videoId?.ifBlank { videoId } ?: videoId),
                    ),
                )
            }

            override fun onFailure(error: VODUploadError) {
                if (uploadGeneration != generation || paused || disposed) return
                task = null
                emit(
                    mapOf(
                        "type" to "error",
                        "videoId" to videoId,
                        "message" to (error.errorMessage ?: "Video upload failed"),
                    ),
                )
            }
        }

        // Content URIs go through the Uri overload; anything else is treated as a file path.
        task = if (filePath.startsWith("content://")) {
            activeClient.upload(Uri.parse(filePath), options, uploadCallback)
        } else {
            activeClient.upload(filePath, options, uploadCallback)
        }
    }

    /**
     * Requires a running task. Generation is bumped before cancel so callbacks of the cancelled
     * task are ignored. The client is kept so resume can start again.
     */
    private fun pause(result: MethodChannel.Result) {
        val activeTask = task
        if (activeTask == null || paused) {
            result.error("INVALID_STATE", "No active upload can be paused", null)
            return
        }
        paused = true
        generation += 1L
        activeTask.cancel()
        task = null
        pendingAuthCallback?.onFailure("UPLOAD_PAUSED", "Video upload is paused")
        pendingAuthCallback = null
        result.success(null)
    }

    private fun resume(result: MethodChannel.Result) {
        // Cancel and dispose null the client, so only a pause that followed a successful start can
        // be resumed.
        if (!paused || client == null) {
            result.error("INVALID_STATE", "No paused upload can be resumed", null)
            return
        }
        try {
            paused = false
            startUpload()
            result.success(null)
        } catch (error: Exception) {
            // Restores the paused state so resume can be tried again.
            paused = true
            result.error("UPLOAD_RESUME_FAILED", error.message ?: "Unable to resume video upload", null)
        }
    }

    /**
     * Always reports success, even when nothing is running. Because it releases the client, a
     * later resume fails.
     */
    private fun cancel(result: MethodChannel.Result) {
        generation += 1L
        paused = false
        task?.cancel()
        task = null
        pendingAuthCallback?.onFailure("UPLOAD_CANCELLED", "Video upload was cancelled")
        pendingAuthCallback = null
        disposeClient()
        result.success(null)
    }

    /**
     * The new credentials are stored before the check for a pending callback. They are kept even
     * when INVALID_STATE is returned, and later non-refresh auth requests use them.
     */
    private fun refreshCredential(call: MethodCall, result: MethodChannel.Result) {
        val nextUploadAddress = call.argument<String>("uploadAddress").orEmpty()
        val nextUploadAuth = call.argument<String>("uploadAuth").orEmpty()
        if (nextUploadAddress.isBlank() || nextUploadAuth.isBlank()) {
            result.error("INVALID_ARGUMENT", "Refreshed upload credentials are incomplete", null)
            return
        }
        uploadAddress = nextUploadAddress
        uploadAuth = nextUploadAuth
        val callback = pendingAuthCallback
        // Cleared before answering, so a second refresh call finds nothing pending.
        pendingAuthCallback = null
        if (callback == null) {
            result.error("INVALID_STATE", "No credential refresh is pending", null)
            return
        }
        callback.onSuccess(authPayload())
        result.success(null)
    }

    /**
     * Repeated calls are harmless: task, callback and client are already null after the first.
     */
    fun dispose() {
        disposed = true
        generation += 1L
        paused = false
        task?.cancel()
        task = null
        pendingAuthCallback?.onFailure("UPLOAD_DISPOSED", "Video upload has been disposed")
        pendingAuthCallback = null
        disposeClient()
    }

    private fun disposeClient() {
        client?.dispose()
        client = null
    }

    private fun emit(event: Map<String, Any?>) {
        // The sink is read when the posted block runs, so events still queued after onCancel are
        // dropped.
        mainHandler.post { eventSink?.success(event) }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    companion object {
        private const val METHOD_CHANNEL = "com.syrevia.loop/video_course_upload"
        private const val EVENT_CHANNEL = "com.syrevia.loop/video_course_upload/events"
    }
}
