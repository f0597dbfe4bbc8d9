/*
 * Runnable posted by JsBridge.windowReload that clicks the fullscreen-close button, which leaves
 * fullscreen and reloads after 50 ms.
 */
package com.syrevia.loop.task.ui.activity;

class JsBridgeWindowReload implements Runnable {
    final JsBridge bridge;

    JsBridgeWindowReload(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        this.bridge.activity.mImageCloseVideo.performClick();
    }
}
