package com.alibaba.sdk.android.vod.upload.v2.core;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.alibaba.sdk.android.vod.upload.v2.VODUploadError;
import com.alibaba.sdk.android.vod.upload.v2.VODUploadProgressCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Internal OSS uploader.
 *
 * Uses Aliyun OSS Android SDK to perform upload.
 * - Files < 100KB use putObject (simple upload)
 * - Files >= 100KB use resumableUpload (multipart, resumable)
 *
 * Each token request from the OSS SDK asks the refresh callback for a new credential,
 * falling back to the current one.
 */
public class VODOssUploader {

    // 简单上传阈值 100KB
    private static final long SIMPLE_UPLOAD_THRESHOLD = 100 * 1024;

    private final OssUploaderConfig config;
    private final VODAuthProvider.UploadTarget target;
    private final CredentialRefreshCallback refreshCallback;
    private final WeakReference<Context> contextRef;

    /**
     * Volatile because the refresh callback may write it on one thread while the SDK's provider
     * reads it on another.
     */
    private volatile VODAuthProvider.UploadCredential currentCredential;
    /**
     * Never reset once set, so after cancel() every later upload() on this instance fails at once
     * with the user-cancel code.
     */
    private volatile boolean cancelled = false;
    /**
     * Holds the in-flight SDK task so cancel() can reach it; each completion callback clears it
     * back to null.
     */
    private volatile OSSAsyncTask<?> currentTask;

    // OSS SDK client, created in setupClient()
    private OSSClient client;

    public VODOssUploader(@NonNull Context context,
                          @NonNull VODAuthProvider.UploadTarget target,
                          @NonNull VODAuthProvider.UploadCredential initialCredential,
                          @Nullable OssUploaderConfig config,
                          @Nullable CredentialRefreshCallback refreshCallback) {
        // The application context is held weakly; if it is collected, resumable uploads fail with
        // UPLOAD.INTERNAL.DISPOSED.
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.target = target;
        this.currentCredential = initialCredential;
        // A null config gives the defaults: 1 MB parts, 4 concurrent requests, 60 s timeouts, V4
        // signing, region cn-shanghai, 2 retries, no cname.
        this.config = config != null ? config : new OssUploaderConfig();
        this.refreshCallback = refreshCallback;

        // The client is built once here, so later setter calls on the shared config object do not
        // change its timeouts, retries or signing, though partSize is still read at each resumable
        // upload.
        setupClient();
    }

    /**
     * Initialize OSS client with FederationCredentialProvider
     */
    private void setupClient() {
        Context ctx = contextRef.get();
        if (ctx == null) return;

        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxErrorRetry(config.maxRetryCount);
        // Timeout is configured in seconds; the default 60 becomes 60000 ms for both connect and
        // socket timeouts.
        conf.setConnectionTimeout(config.timeout * 1000);
        conf.setSocketTimeout(config.timeout * 1000);
        conf.setMaxConcurrentRequest(config.parallel);

        // Configure signature version
        if ("v1".equals(config.signature)) {
            // Only the exact string "v1" selects V1; any other value, null included, selects V4,
            // and the same test decides whether the region is applied below.
            conf.setSignVersion(SignVersion.V1);
        } else {
            conf.setSignVersion(SignVersion.V4);
        }

        // The SDK calls this provider on its own worker threads whenever it needs a token, so
        // blocking here stalls only that request.
        OSSFederationCredentialProvider provider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // Credential auto-refresh via callback
                if (refreshCallback != null) {
                    // The one-element array lets the anonymous callback hand the credential back
                    // out, and the latch turns the asynchronous refresh into a blocking call.
                    final VODAuthProvider.UploadCredential[] holder = new VODAuthProvider.UploadCredential[1];
                    final java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);

                    refreshCallback.refresh(new CredentialResultCallback() {
                        @Override
                        public void onResult(VODAuthProvider.UploadCredential credential, VODUploadError error) {
                            // A null credential means the refresh failed; currentCredential stays
                            // unchanged and the error argument is discarded.
                            if (credential != null) {
                                holder[0] = credential;
                                currentCredential = credential;
                            }
                            latch.countDown();
                        }
                    });

                    try {
                        // Waits at most 30 seconds; on timeout or interrupt holder stays empty and
                        // the current credential is used, though a late result still updates
                        // currentCredential for the next token request.
                        latch.await(30, java.util.concurrent.TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // ignore
                    }

                    if (holder[0] != null) {
                        return toFederationToken(holder[0]);
                    }
                }

                // Reached when there is no refresh callback, the refresh returned null, or the
                // wait ran out.
                return toFederationToken(currentCredential);
            }
        };

        // Determine endpoint
        String endpoint = config.cname != null ? config.cname : target.getEndpoint();

        client = new OSSClient(ctx, endpoint, provider, conf);

        // Set region for signature v4
        if (!"v1".equals(config.signature)) {
            client.setRegion(config.region);
        }
    }

    /**
     * Copies the four credential fields straight across; the expiration value is passed through
     * unchanged for the SDK to judge.
     */
    private OSSFederationToken toFederationToken(VODAuthProvider.UploadCredential cred) {
        return new OSSFederationToken(
                cred.getAccessKeyId(),
                cred.getAccessKeySecret(),
                cred.getSecurityToken(),
                cred.getExpiration()
        );
    }

    /**
     * Start uploading file to OSS.
     *
     * Files < 100KB use simple upload, otherwise resumable.
     *
     * @param filePath absolute path of the local file, or a content:// URI
     * @param fileSize size of the file in bytes
     * @param progressCallback progress callback (nullable)
     * @param completeCallback completion callback
     */
    public void upload(@NonNull String filePath, long fileSize,
                       @Nullable VODUploadProgressCallback progressCallback,
                       @NonNull UploadCallback completeCallback) {
        // Reported synchronously on the caller's thread, unlike the SDK-driven results below.
        if (cancelled) {
            completeCallback.onFailure(new VODUploadError(
                    "UPLOAD.CANCEL.USER_CANCELLED", "Upload was cancelled", null, null));
            return;
        }

        // fileSize is taken from the caller, not measured: 102399 bytes goes to putUpload, 102400
        // bytes goes to resumableUpload.
        if (fileSize < SIMPLE_UPLOAD_THRESHOLD) {
            // Simple upload (file < 100KB)
            putUpload(filePath, fileSize, progressCallback, completeCallback);
        } else {
            // Resumable multipart upload (file >= 100KB)
            resumableUpload(filePath, fileSize, progressCallback, completeCallback);
        }
    }

    /**
     * Simple upload (putObject) -- for files < 100KB
     */
    private void putUpload(String filePath, long fileSize,
                           @Nullable VODUploadProgressCallback progressCallback,
                           @NonNull UploadCallback completeCallback) {
        PutObjectRequest put = filePath.startsWith("content://")
                ? new PutObjectRequest(target.getBucket(), target.getObjectKey(), Uri.parse(filePath))
                : new PutObjectRequest(target.getBucket(), target.getObjectKey(), filePath);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The totalSize guard avoids a division by zero; progress is a fraction, so 51200
                // of 102400 bytes reports 0.5.
                if (progressCallback != null && totalSize > 0) {
                    float progress = (float) currentSize / totalSize;
                    progressCallback.onProgress(progress, currentSize, totalSize);
                }
            }
        });

        // Assigned after the SDK returns the task, so cancel() can reach it; both completion
        // branches reset it.
        currentTask = client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                currentTask = null;
                OssUploadResult ossResult = new OssUploadResult();
                // Only the ETag and request id are carried over from the SDK result.
                ossResult.etag = result.getETag();
                ossResult.requestId = result.getRequestId();
                completeCallback.onSuccess(ossResult);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                currentTask = null;
                completeCallback.onFailure(wrapOSSError(clientExcepion, serviceException));
            }
        });
    }

    /**
     * Resumable multipart upload -- for files >= 100KB
     */
    private void resumableUpload(String filePath, long fileSize,
                                 @Nullable VODUploadProgressCallback progressCallback,
                                 @NonNull UploadCallback completeCallback) {
        // The context is needed here only to locate the record directory.
        Context ctx = contextRef.get();
        if (ctx == null) {
            completeCallback.onFailure(new VODUploadError(
                    "UPLOAD.INTERNAL.DISPOSED", "Context has been garbage collected", null, null));
            return;
        }

        // Resume record save path
        String recordPath = getRecordDirectory(ctx);
        File recordDir = new File(recordPath);
        // The directory chain is created up front because the SDK writes its resume record into
        // it.
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }

        // Passing recordPath lets the SDK persist the multipart upload ID and finished parts, so a
        // later upload of the same source to the same key can continue from them.
        ResumableUploadRequest request = filePath.startsWith("content://")
                ? new ResumableUploadRequest(target.getBucket(), target.getObjectKey(), Uri.parse(filePath), recordPath)
                : new ResumableUploadRequest(target.getBucket(), target.getObjectKey(), filePath, recordPath);

        // Part sizing: grow the part size when the file would need more than 4999 parts
        long partSize = config.partSize;
        // Integer division keeps the part count near 5000: with 1 MB parts a 10737418240-byte file
        // needs 10240 parts, so partSize becomes 10737418240 / 4999 = 2147913, giving 4999 full
        // parts and one of 1153 bytes; a configured partSize of 0 throws ArithmeticException here.
        if (fileSize / partSize > 4999) {
            partSize = fileSize / 4999;
        }
        request.setPartSize(partSize);
        // Keep upload record for resume
        request.setDeleteUploadOnCancelling(false);

        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest req, long currentSize, long totalSize) {
                // Same guard and fraction as the simple upload; currentSize counts bytes of parts
                // uploaded so far.
                if (progressCallback != null && totalSize > 0) {
                    float progress = (float) currentSize / totalSize;
                    progressCallback.onProgress(progress, currentSize, totalSize);
                }
            }
        });

        // Cancelling this task does not delete the server-side upload, so its record stays usable
        // for a later resume.
        currentTask = client.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                currentTask = null;
                OssUploadResult ossResult = new OssUploadResult();
                ossResult.etag = result.getETag();
                ossResult.requestId = result.getRequestId();
                completeCallback.onSuccess(ossResult);
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                currentTask = null;
                completeCallback.onFailure(wrapOSSError(clientExcepion, serviceException));
            }
        });
    }

    /**
     * Get resume record directory path
     */
    private String getRecordDirectory(Context ctx) {
        // getExternalCacheDir can return null, which is why the internal cache is also used inside
        // the first branch.
        File externalDir = ctx.getExternalCacheDir();
        String path;
        // External cache is preferred when external storage is mounted or is not removable;
        // otherwise the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (externalDir != null) {
                path = externalDir.getPath();
            } else {
                path = ctx.getCacheDir().getPath();
            }
        } else {
            path = ctx.getCacheDir().getPath();
        }
        // A fixed subfolder name keeps the record files of all uploads together under the chosen
        // cache root.
        return path + File.separator + "vod_v2_oss_record";
    }

    /**
     * Wrap OSS SDK error to VODUploadError
     */
    private VODUploadError wrapOSSError(ClientException ce, ServiceException se) {
        // Cancelled by user
        if (ce != null && ce.isCanceledException()) {
            // Cancellation is checked first so a user cancel is never reported as a network or OSS
            // failure.
            return new VODUploadError(
                    "UPLOAD.CANCEL.USER_CANCELLED", "Upload cancelled by user", ce, null);
        }

        // A service error takes precedence over a client error when the SDK reports both.
        if (se != null) {
            // Codes are compared exactly and case-sensitively against the OSS error code strings.
            String errorCode = se.getErrorCode();

            // Credential expired
            if ("InvalidAccessKeyId".equals(errorCode) || "SecurityTokenExpired".equals(errorCode)) {
                // Expired or unknown keys map to an auth code separate from access denial, letting
                // callers tell a stale credential from a permission problem.
                return new VODUploadError(
                        "UPLOAD.AUTH.EXPIRED", "Credential expired: " + errorCode, se, null);
            }

            // Access denied
            if ("AccessDenied".equals(errorCode) || "SignatureDoesNotMatch".equals(errorCode)) {
                // A signature mismatch is grouped with permission denial rather than with expiry.
                return new VODUploadError(
                        "UPLOAD.OSS.ACCESS_DENIED", "Access denied: " + errorCode, se, null);
            }

            // Bucket not found
            if ("NoSuchBucket".equals(errorCode)) {
                return new VODUploadError(
                        "UPLOAD.OSS.NO_SUCH_BUCKET", "Bucket not found: " + se.getMessage(), se, null);
            }

            // Upload record lost
            if ("NoSuchUpload".equals(errorCode)) {
                // The recorded multipart upload ID is no longer valid on the server, so the saved
                // record cannot be resumed.
                return new VODUploadError(
                        "UPLOAD.OSS.NO_SUCH_UPLOAD", "Multipart upload ID expired or not found", se, null);
            }

            // Multipart merge failed (InvalidPart / InvalidPartOrder / EntityTooSmall)
            if ("InvalidPart".equals(errorCode) || "InvalidPartOrder".equals(errorCode)
                    || "EntityTooSmall".equals(errorCode)) {
                return new VODUploadError(
                        "UPLOAD.OSS.MERGE_FAILED", "Multipart merge failed: " + errorCode, se, null);
            }

            // Other OSS errors
            return new VODUploadError(
                    "UPLOAD.OSS.UPLOAD_FAILED", "OSS upload failed: " + se.getMessage(), se, null);
        }

        // Client error (network)
        if (ce != null) {
            // Client errors are classified only from the message text, which may be null.
            String msg = ce.getMessage();
            // 超时
            if (msg != null && msg.toLowerCase().contains("timeout")) {
                // Matching is on the lowercased message, so "Read Timeout" and "SocketTimeout"
                // both map here; every other client error is treated as unreachable.
                return new VODUploadError(
                        "UPLOAD.NETWORK.TIMEOUT", "Request timeout: " + msg, ce, null);
            }
            // 不可达
            return new VODUploadError(
                    "UPLOAD.NETWORK.UNREACHABLE", "Network error: " + msg, ce, null);
        }

        // Reached only when both exceptions are null.
        return new VODUploadError("UPLOAD.OSS.UPLOAD_FAILED", "Unknown OSS error", null, null);
    }

    /**
     * 取消上传
     */
    public void cancel() {
        // The flag is set before touching the task so that an upload() started afterwards fails
        // fast instead of starting a new task.
        cancelled = true;
        // Reading the volatile field once into a local keeps a completion callback that clears it
        // concurrently from causing a null dereference between check and call.
        OSSAsyncTask<?> task = currentTask;
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * OSS 上传回调接口
     */
    public interface UploadCallback {
        /**
         * Called on SDK callback threads for normal results; early cancel and disposed-context
         * failures are called on the thread that invoked upload().
         */
        void onSuccess(OssUploadResult result);
        void onFailure(VODUploadError error);
    }

    /**
     * 凭证刷新回调
     */
    public interface CredentialRefreshCallback {
        /**
         * Implementations must call the callback exactly once, from any thread; calling it
         * synchronously inside refresh works, and not calling it makes each token request wait the
         * full 30 seconds.
         */
        void refresh(CredentialResultCallback callback);
    }

    /**
     * 凭证刷新结果回调
     */
    public interface CredentialResultCallback {
        /**
         * A non-null credential replaces the current one; null signals failure, and the error is
         * not used by this class.
         */
        void onResult(VODAuthProvider.UploadCredential credential, VODUploadError error);
    }

    /**
     * OSS 上传配置
     */
    public static class OssUploaderConfig {
        /**
         * Used as the starting part size; large files raise it so the part count stays near 5000.
         */
        private long partSize = 1024 * 1024;  // 1MB
        private int parallel = 4;
        /**
         * In seconds, applied to both connect and socket timeouts.
         */
        private int timeout = 60;
        /**
         * Only "v1" selects V1 signing; any other value means V4 with the region below.
         */
        private String signature = "v4";
        private String region = "cn-shanghai";
        private int maxRetryCount = 2;
        /**
         * When non-null it replaces the target's endpoint as the client endpoint.
         */
        private String cname = null;

        public long getPartSize() { return partSize; }
        public int getParallel() { return parallel; }
        public int getTimeout() { return timeout; }
        public String getSignature() { return signature; }
        public String getRegion() { return region; }
        public int getMaxRetryCount() { return maxRetryCount; }
        public String getCname() { return cname; }

        public void setPartSize(long partSize) { this.partSize = partSize; }
        public void setParallel(int parallel) { this.parallel = parallel; }
        public void setTimeout(int timeout) { this.timeout = timeout; }
        public void setSignature(String signature) { this.signature = signature; }
        public void setRegion(String region) { this.region = region; }
        public void setMaxRetryCount(int maxRetryCount) { this.maxRetryCount = maxRetryCount; }
        public void setCname(String cname) { this.cname = cname; }
    }

    /**
     * OSS 上传结果
     */
    public static class OssUploadResult {
        /**
         * Set only by the outer uploader, which can write these private fields because the class
         * is nested in it.
         */
        private String etag;
        private String requestId;

        public String getEtag() { return etag; }
        public String getRequestId() { return requestId; }
    }
}
