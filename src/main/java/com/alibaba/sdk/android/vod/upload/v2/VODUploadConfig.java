/*
 * Holds upload settings that cannot change once built, created through the nested Builder whose
 * defaults apply to anything not set; build rejects a missing auth callback, so every built config
 * carries one.
 */
package com.alibaba.sdk.android.vod.upload.v2;

/**
 * Public configuration for VODUploadClient.
 *
 * Controls OSS upload parameters, checkpoint, event reporting, and upload tuning.
 */
public class VODUploadConfig {

    /**
     * Required; both build and VODUploadClient.create reject null.
     */
    private final VODGetAuthCallback getAuth;
    /**
     * Sent to the uploader and in the init report; a null region is left out of the report map.
     */
    private final String region;
    /**
     * When false the client creates no checkpoint store, so uploads never resume.
     */
    private final boolean checkpoint;
    /**
     * Defaults for every upload; a VODUploadOptions value above zero overrides parallel or
     * partSize for one upload.
     */
    private final int parallel;
    private final long partSize;
    private final String signature;
    /**
     * When false the client creates neither a reporter nor a network monitor.
     */
    private final boolean reportEnabled;
    /**
     * Milliseconds; the client divides by 1000 for the uploader and reports, so anything under
     * 1000 becomes 0.
     */
    private final int timeout;
    private final int maxRetryCount;
    private final String cname;

    private VODUploadConfig(Builder builder) {
        this.getAuth = builder.getAuth;
        this.region = builder.region;
        this.checkpoint = builder.checkpoint;
        this.parallel = builder.parallel;
        this.partSize = builder.partSize;
        this.signature = builder.signature;
        this.reportEnabled = builder.reportEnabled;
        this.timeout = builder.timeout;
        this.maxRetryCount = builder.maxRetryCount;
        this.cname = builder.cname;
    }

    public VODGetAuthCallback getGetAuth() { return getAuth; }
    public String getRegion() { return region; }
    public boolean isCheckpoint() { return checkpoint; }
    public int getParallel() { return parallel; }
    public long getPartSize() { return partSize; }
    public String getSignature() { return signature; }
    public boolean isReportEnabled() { return reportEnabled; }
    public int getTimeout() { return timeout; }
    public int getMaxRetryCount() { return maxRetryCount; }
    public String getCname() { return cname; }

    public static class Builder {
        private VODGetAuthCallback getAuth;
        private String region = "cn-shanghai";
        private boolean checkpoint = true;
        private int parallel = 4;
        private long partSize = 1024 * 1024; // 1 MB
        private String signature = "v4";
        private boolean reportEnabled = true;
        private int timeout = 60000; // 60 seconds
        private int maxRetryCount = 2;
        private String cname = null;

        /**
         * Setters store values unchecked and return the builder for chaining; only the auth
         * callback is validated, in build.
         */
        public Builder setGetAuth(VODGetAuthCallback getAuth) { this.getAuth = getAuth; return this; }
        public Builder setRegion(String region) { this.region = region; return this; }
        public Builder setCheckpoint(boolean checkpoint) { this.checkpoint = checkpoint; return this; }
        public Builder setParallel(int parallel) { this.parallel = parallel; return this; }
        public Builder setPartSize(long partSize) { this.partSize = partSize; return this; }
        public Builder setSignature(String signature) { this.signature = signature; return this; }
        public Builder setReportEnabled(boolean reportEnabled) { this.reportEnabled = reportEnabled; return this; }
        public Builder setTimeout(int timeout) { this.timeout = timeout; return this; }
        public Builder setMaxRetryCount(int maxRetryCount) { this.maxRetryCount = maxRetryCount; return this; }
        public Builder setCname(String cname) { this.cname = cname; return this; }

        public VODUploadConfig build() {
            if (getAuth == null) {
                throw new IllegalArgumentException("getAuth callback is required");
            }
            return new VODUploadConfig(this);
        }
    }
}
