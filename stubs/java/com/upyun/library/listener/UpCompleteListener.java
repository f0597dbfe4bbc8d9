// Stand-in for the UPYun SDK's com.upyun.library.listener.UpCompleteListener: how an upload ends,
// with the storage's reply (a JSON object with the file's "url") or the reason it failed.
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
