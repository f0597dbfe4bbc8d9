/*
 * Names the two schedulers the Rx code switches between: Android's main thread for results and
 * RxJava's shared I/O pool for blocking work.
 */
package com.bradetro.frame.moudle.http.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
