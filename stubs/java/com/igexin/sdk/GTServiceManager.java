// Stand-in for the Getui push SDK's com.igexin.sdk.GTServiceManager: the application context the
// push service runs with, set when PushManager is initialised.
package com.igexin.sdk;

import android.content.Context;

public class GTServiceManager {
    public static Context context;
}
