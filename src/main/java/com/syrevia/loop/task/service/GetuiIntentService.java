/*
 * An IntentService that handles every delivered intent the same way: it ignores the intent's
 * contents and asks RedPointManager to refresh, on the service's worker thread.
 */
package com.syrevia.loop.task.service;

import android.app.IntentService;
import android.content.Intent;

import com.syrevia.loop.logiclayer.redpoint.RedPointManager;

/**
 * Receives what the Getui push SDK delivers: a push tells of something new, so the red points
 * are asked for again.
 */
public class GetuiIntentService extends IntentService {

    public GetuiIntentService() {
        // The name given to the service's worker thread.
        super("GetuiIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        RedPointManager.getInstance().refresh();
    }
}
