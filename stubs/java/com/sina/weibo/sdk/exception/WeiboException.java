// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.exception.WeiboException: why a Weibo call
// failed.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
