/*
 * onBind returns null, so no client can bind to this service; it can only be started.
 */
package com.syrevia.loop.task.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the Getui push SDK runs its connection in, inside the app's process.
 */
public class GetuiService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
