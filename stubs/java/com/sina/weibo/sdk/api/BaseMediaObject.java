// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.BaseMediaObject: what a Weibo message
// carries as its media (an image or a web page).
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
