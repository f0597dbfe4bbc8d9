/*
 * Represents one upload failure as a checked exception that carries a dotted error code, a
 * message, an optional cause, the task it belongs to and a human-readable suggestion. Both
 * constructors store the message in their own field and also as the Throwable message. When no
 * suggestion is given, it is looked up from the code through defaultSuggestionForCode. A code
 * outside the constants below simply yields a null suggestion.
 */
package com.alibaba.sdk.android.vod.upload.v2;

/**
 * 视频上传错误，Exception 子类。
 */
public class VODUploadError extends Exception {

    // 错误码常量
    public static final String AUTH_GET_AUTH_FAILED = "UPLOAD.AUTH.GET_AUTH_FAILED";
    public static final String AUTH_DECODE_FAILED = "UPLOAD.AUTH.DECODE_FAILED";
    public static final String AUTH_EXPIRED = "UPLOAD.AUTH.EXPIRED";
    public static final String FILE_NOT_FOUND = "UPLOAD.FILE.NOT_FOUND";
    public static final String FILE_EMPTY = "UPLOAD.FILE.EMPTY";
    public static final String OSS_NO_SUCH_BUCKET = "UPLOAD.OSS.NO_SUCH_BUCKET";
    public static final String OSS_ACCESS_DENIED = "UPLOAD.OSS.ACCESS_DENIED";
    public static final String OSS_UPLOAD_FAILED = "UPLOAD.OSS.UPLOAD_FAILED";
    public static final String OSS_NO_SUCH_UPLOAD = "UPLOAD.OSS.NO_SUCH_UPLOAD";
    public static final String OSS_MERGE_FAILED = "UPLOAD.OSS.MERGE_FAILED";
    public static final String CANCEL_USER_CANCELLED = "UPLOAD.CANCEL.USER_CANCELLED";
    public static final String NETWORK_TIMEOUT = "UPLOAD.NETWORK.TIMEOUT";
    public static final String NETWORK_UNREACHABLE = "UPLOAD.NETWORK.UNREACHABLE";
    public static final String INTERNAL_INVALID_CONFIG = "UPLOAD.INTERNAL.INVALID_CONFIG";
    public static final String INTERNAL_DISPOSED = "UPLOAD.INTERNAL.DISPOSED";

    /**
     * Code, message and task id are stored as given, so each may be null; only the suggestion gets
     * a fallback.
     */
    private final String errorCode;
    private final String errorMessage;
    private final String suggestion;
    private final String uploadTaskId;

    /**
     * Delegates with the looked-up suggestion; for example FILE_EMPTY yields "The file is empty (0
     * bytes); select a valid file".
     */
    public VODUploadError(String errorCode, String errorMessage, Throwable cause, String uploadTaskId) {
        this(errorCode, errorMessage, cause, uploadTaskId, defaultSuggestionForCode(errorCode));
    }

    public VODUploadError(String errorCode, String errorMessage, Throwable cause, String uploadTaskId, String suggestion) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.uploadTaskId = uploadTaskId;
        // Passing null here gives the same result as the four-argument constructor, so a caller
        // can override the suggestion for a known code but cannot force it to null.
        this.suggestion = (suggestion != null) ? suggestion : defaultSuggestionForCode(errorCode);
    }

    public static String defaultSuggestionForCode(String errorCode) {
        // The guard is required because a switch on a null String throws NullPointerException.
        if (errorCode == null) return null;
        switch (errorCode) {
            case AUTH_GET_AUTH_FAILED:
                return "Check your getAuth callback implementation and ensure it returns valid UploadAuth/UploadAddress";
            case AUTH_DECODE_FAILED:
                return "Verify that UploadAuth/UploadAddress are valid base64 strings from VOD OpenAPI";
            case AUTH_EXPIRED:
                return "Credentials have expired; ensure getAuth returns fresh credentials";
            case FILE_NOT_FOUND:
                return "The file does not exist at the specified path";
            case FILE_EMPTY:
                return "The file is empty (0 bytes); select a valid file";
            case OSS_NO_SUCH_BUCKET:
                return "Verify the bucket exists and matches the region configuration";
            case OSS_ACCESS_DENIED:
                return "Check STS policy permissions for OSS PutObject/InitiateMultipartUpload";
            case OSS_UPLOAD_FAILED:
                return "OSS upload failed; check network and credentials";
            case OSS_NO_SUCH_UPLOAD:
                return "The multipart upload has expired; retry the upload from scratch";
            case OSS_MERGE_FAILED:
                return "Multipart merge failed; retry the upload";
            case CANCEL_USER_CANCELLED:
                return "Upload was cancelled by user";
            case NETWORK_TIMEOUT:
                return "Request timed out; check network connection and consider increasing timeout";
            case NETWORK_UNREACHABLE:
                return "Network is unreachable; check device connectivity";
            case INTERNAL_INVALID_CONFIG:
                return "Invalid configuration; ensure getAuth is provided";
            case INTERNAL_DISPOSED:
                return "The uploader has been disposed; create a new instance";
            // Unrecognised codes, including custom strings, fall through to null rather than a
            // generic hint.
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        // Replaces Throwable's default text; with code FILE_EMPTY and message "x" it prints
        // "VODUploadError: UPLOAD.FILE.EMPTY - x", leaving out the suggestion, task id and cause.
        return "VODUploadError: " + errorCode + " - " + errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getUploadTaskId() {
        return uploadTaskId;
    }
}
