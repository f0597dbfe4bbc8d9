// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager. This phone has no Getui push
// service: initialising keeps the app's context (GTServiceManager.context); no push message ever
// arrives, so the services the app names here are never started.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        GTServiceManager.context = context.getApplicationContext();
    }

    /**
     * Empty: unlike the Getui SDK, this registers no intent service to receive messages.
     */
    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }
}
