/*
 * Turns the app-supplied getAuth callback into ready-to-use upload credentials. acquire invokes
 * getAuth and, on success, pulls the base64 strings UploadAuth and UploadAddress out of the
 * returned JSON. It decodes each into its own JSON object and checks that the required fields are
 * present and non-empty. The decoded credential and target, plus the optional VideoId, ImageId and
 * ImageURL, are packed into a ResolvedAuth for the AcquireCallback. Every failure along the way is
 * reported instead as a VODUploadError whose cause and task id are null.
 */
package com.alibaba.sdk.android.vod.upload.v2.core;

import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.v2.VODAuthContext;
import com.alibaba.sdk.android.vod.upload.v2.VODAuthResultCallback;
import com.alibaba.sdk.android.vod.upload.v2.VODGetAuthCallback;
import com.alibaba.sdk.android.vod.upload.v2.VODUploadError;

import org.json.JSONObject;

/**
 * 凭证获取管理器。
 * 处理 getAuth 调用、结果解析和凭证解码。
 */
public class VODAuthProvider {

    /**
     * 解析后的凭证包含 OSS 临时凭证和上传目标信息。
     */
    public static class ResolvedAuth {
        /**
         * Fields are written directly by acquire, which as the enclosing class can reach these
         * private members; outside callers only read them.
         */
        private UploadCredential credential;
        private UploadTarget target;
        private String videoId;
        private String imageId;
        private String imageUrl;

        /**
         * credential and target are always non-null in an instance passed to onSuccess; the id and
         * URL fields are null when the getAuth result omits them.
         */
        public UploadCredential getCredential() { return credential; }
        public UploadTarget getTarget() { return target; }
        public String getVideoId() { return videoId; }
        public String getImageId() { return imageId; }
        public String getImageUrl() { return imageUrl; }
    }

    /**
     * OSS 临时凭证
     */
    public static class UploadCredential {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * Taken from ExpireUTCTime, or from Expiration when that is missing or empty; stored as
         * the raw string without parsing. Region beside it is optional and may be null.
         */
        private String expiration;
        private String region;

        public String getAccessKeyId() { return accessKeyId; }
        public String getAccessKeySecret() { return accessKeySecret; }
        public String getSecurityToken() { return securityToken; }
        public String getExpiration() { return expiration; }
        public String getRegion() { return region; }
    }

    /**
     * 上传目标
     */
    public static class UploadTarget {
        private String endpoint;
        private String bucket;
        private String objectKey;

        public String getEndpoint() { return endpoint; }
        public String getBucket() { return bucket; }
        public String getObjectKey() { return objectKey; }
    }

    /**
     * 回调接口
     */
    public interface AcquireCallback {
        void onSuccess(ResolvedAuth auth);
        void onFailure(VODUploadError error);
    }

    private final VODGetAuthCallback getAuth;

    public VODAuthProvider(VODGetAuthCallback getAuth) {
        this.getAuth = getAuth;
    }

    /**
     * 获取并解析凭证。
     *
     * @param context  认证上下文
     * @param callback 回调
     */
    public void acquire(VODAuthContext context, AcquireCallback callback) {
        getAuth.getAuth(context, new VODAuthResultCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    callback.onFailure(new VODUploadError(
                            VODUploadError.AUTH_GET_AUTH_FAILED,
                            "getAuth returned null result",
                            null, null));
                    return;
                }

                // The null fallback makes a missing key read as null, which the next check treats
                // like an empty string.
                String uploadAuth = result.optString("UploadAuth", null);
                String uploadAddress = result.optString("UploadAddress", null);

                // Both values are required; missing either one is a decode failure rather than a
                // getAuth failure, which separates "getAuth returned nothing" from "getAuth
                // returned the wrong shape".
                if (uploadAuth == null || uploadAuth.isEmpty() ||
                        uploadAddress == null || uploadAddress.isEmpty()) {
                    callback.onFailure(new VODUploadError(
                            VODUploadError.AUTH_DECODE_FAILED,
                            "getAuth result missing UploadAuth or UploadAddress",
                            null, null));
                    return;
                }

                // 解码 UploadAuth
                UploadCredential credential = decodeUploadAuth(uploadAuth);
                // A null credential stands for any decode problem, so bad base64, bad JSON and
                // missing fields all yield this same error.
                if (credential == null) {
                    callback.onFailure(new VODUploadError(
                            VODUploadError.AUTH_DECODE_FAILED,
                            "UploadAuth is not valid base64 or JSON, or missing required fields",
                            null, null));
                    return;
                }

                // 解码 UploadAddress
                UploadTarget target = decodeUploadAddress(uploadAddress);
                // UploadAuth is checked first, so when both strings are bad only the UploadAuth
                // error is reported.
                if (target == null) {
                    callback.onFailure(new VODUploadError(
                            VODUploadError.AUTH_DECODE_FAILED,
                            "UploadAddress is not valid base64 or JSON, or missing required fields",
                            null, null));
                    return;
                }

                ResolvedAuth resolvedAuth = new ResolvedAuth();
                resolvedAuth.credential = credential;
                resolvedAuth.target = target;
                resolvedAuth.videoId = result.optString("VideoId", null);
                resolvedAuth.imageId = result.optString("ImageId", null);
                resolvedAuth.imageUrl = result.optString("ImageURL", null);

                callback.onSuccess(resolvedAuth);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(new VODUploadError(
                        VODUploadError.AUTH_GET_AUTH_FAILED,
                        errorMessage != null ? errorMessage : "getAuth failed: " + errorCode,
                        null, null));
            }
        });
    }

    /**
     * 解码 base64 编码的 UploadAuth JSON。
     */
    private static UploadCredential decodeUploadAuth(String uploadAuth) {
        try {
            // Input that Base64 cannot decode throws IllegalArgumentException, which the catch
            // below turns into null.
            byte[] decoded = Base64.decode(uploadAuth, Base64.DEFAULT);
            String json = new String(decoded, "UTF-8");
            JSONObject obj = new JSONObject(json);

            String accessKeyId = obj.optString("AccessKeyId", null);
            String accessKeySecret = obj.optString("AccessKeySecret", null);
            String securityToken = obj.optString("SecurityToken", null);

            // All three keys are required, and an empty string counts as missing.
            if (accessKeyId == null || accessKeyId.isEmpty() ||
                    accessKeySecret == null || accessKeySecret.isEmpty() ||
                    securityToken == null || securityToken.isEmpty()) {
                return null;
            }

            // ExpireUTCTime takes precedence; a payload with only Expiration still passes, while
            // one with neither is rejected.
            String expiration = obj.optString("ExpireUTCTime", null);
            if (expiration == null || expiration.isEmpty()) {
                expiration = obj.optString("Expiration", null);
            }

            if (expiration == null || expiration.isEmpty()) {
                return null;
            }

            UploadCredential credential = new UploadCredential();
            credential.accessKeyId = accessKeyId;
            credential.accessKeySecret = accessKeySecret;
            credential.securityToken = securityToken;
            credential.expiration = expiration;
            credential.region = obj.optString("Region", null);
            return credential;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解码 base64 编码的 UploadAddress JSON。
     */
    private static UploadTarget decodeUploadAddress(String uploadAddress) {
        try {
            byte[] decoded = Base64.decode(uploadAddress, Base64.DEFAULT);
            String json = new String(decoded, "UTF-8");
            JSONObject obj = new JSONObject(json);

            String endpoint = obj.optString("Endpoint", null);
            String bucket = obj.optString("Bucket", null);
            // Endpoint, Bucket and FileName are all required, and an empty value counts as
            // missing; FileName is stored as the object key.
            String fileName = obj.optString("FileName", null);

            if (endpoint == null || endpoint.isEmpty() ||
                    bucket == null || bucket.isEmpty() ||
                    fileName == null || fileName.isEmpty()) {
                return null;
            }

            UploadTarget target = new UploadTarget();
            target.endpoint = endpoint;
            target.bucket = bucket;
            target.objectKey = fileName;
            return target;
        } catch (Exception e) {
            return null;
        }
    }
}
