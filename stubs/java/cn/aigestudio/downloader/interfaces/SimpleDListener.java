// Stand-in for the aigestudio downloader's cn.aigestudio.downloader.interfaces.SimpleDListener: the
// steps of one download, each called on the main thread; override the ones wanted.
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public class SimpleDListener {
    /** Before the connection is made. */
    public void onPrepare() {
    }

    /** Connected: the file's name, the address it comes from after redirects, and its length (-1 unknown). */
    public void onStart(String fileName, String realUrl, int fileLength) {
    }

    /** progress: bytes received so far. */
    public void onProgress(int progress) {
    }

    /** Stopped by dlStop after progress bytes. */
    public void onStop(int progress) {
    }

    /** status: the HTTP status of a refused request, or -1 for an I/O error. */
    public void onError(int status, String error) {
    }

    public void onFinish(File file) {
    }
}
