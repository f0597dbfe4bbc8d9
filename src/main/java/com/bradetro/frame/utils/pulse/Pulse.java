package com.bradetro.frame.utils.pulse;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener once a second on the main thread between start() and end(); a later start()
 * goes on counting. release() stops it and drops the listener.
 */
public class Pulse implements IPulse {
    private static final long PERIOD_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnListener listener;
    private int count;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            count++;
            handler.postDelayed(this, PERIOD_MS);
            if (listener != null) {
                listener.onPulse(count);
            }
        }
    };

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, PERIOD_MS);
    }

    public void end() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        end();
        listener = null;
    }
}
