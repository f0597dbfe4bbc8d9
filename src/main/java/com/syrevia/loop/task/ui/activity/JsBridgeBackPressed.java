/*
 * Runnable posted by JsBridge.backPressed that calls the host activity's onBackPressed on the UI
 * thread.
 */
package com.syrevia.loop.task.ui.activity;

class JsBridgeBackPressed implements Runnable {
    final JsBridge bridge;

    JsBridgeBackPressed(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        this.bridge.activity.onBackPressed();
    }
}
