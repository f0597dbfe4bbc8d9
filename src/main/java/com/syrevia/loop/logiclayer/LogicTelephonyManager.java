/*
 * Forwards phone state changes into the app in two ways. The constructor registers a receiver for
 * PHONE_STATE broadcasts, and that receiver posts a PhoneReceiverEvent on the default EventBus.
 * startListening also attaches a caller's PhoneStateListener for call state changes through
 * TelephonyManager. stopListening undoes both, so it should get the same listener that
 * startListening was given.
 */
package com.syrevia.loop.logiclayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.task.event.PhoneReceiverEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class LogicTelephonyManager {
    private final String tag = "LogicTelephonyManager";
    /**
     * Held weakly so this object does not keep the context alive; the constructor and
     * startListening dereference it without checking, so the context must still exist at those
     * calls.
     */
    WeakReference<Context> contextRef;
    IntentFilter intentFilter;
    PhoneReceiver phoneReceiver;
    TelephonyManager telephonyManager;

    public LogicTelephonyManager(Context context) {
        contextRef = new WeakReference<>(context);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        phoneReceiver = new PhoneReceiver();
        // The receiver is registered as soon as the object is built, and stopListening is the only
        // place that unregisters it, so every instance needs a matching stopListening call.
        contextRef.get().registerReceiver(phoneReceiver, intentFilter);

    }

    public void startListening(PhoneStateListener phoneStateListener) {
        telephonyManager = (TelephonyManager) contextRef.get().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopListening(PhoneStateListener phoneStateListener) {
        if (contextRef.get() != null) {

            contextRef.get().unregisterReceiver(phoneReceiver);
        }

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // Clearing the reference makes a repeated stopListening call skip the listener
            // removal.
            telephonyManager = null;
        }
    }

    public class PhoneReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            // Only NEW_OUTGOING_CALL is filtered out; any other action delivered through this
            // filter produces an event that carries no data.
            if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                LogDebugUtil.d(tag, "intent " + intent);
                EventBus.getDefault().post(new PhoneReceiverEvent());
            }


        }
    }

}
