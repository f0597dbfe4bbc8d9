/*
 * Runnable posted by JsBridge.backToPreController; it also calls the host activity's onBackPressed
 * on the UI thread.
 */
package com.syrevia.loop.task.ui.activity;

class JsBridgeBackToPre implements Runnable {
    final JsBridge bridge;

    JsBridgeBackToPre(JsBridge bridge) {
       this.bridge = bridge;
    }

    @Override
    public void run() {
        this.bridge.activity.onBackPressed();
    }
}
