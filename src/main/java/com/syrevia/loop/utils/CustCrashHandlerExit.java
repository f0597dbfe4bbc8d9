/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it finishes all
 * activities, then passes the crash on to whichever handler was the default before it. init() must
 * run once to set up that chain.
 */
package com.syrevia.loop.utils;

import android.app.Application;

import com.syrevia.loop.global.ActivityNavigator;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,先结束所有页面,再交给系统默认的异常处理器.
 */
public class CustCrashHandlerExit implements Thread.UncaughtExceptionHandler {

    /**
     * Read in init() before this object is installed, so it holds the earlier handler; if it were
     * read afterwards it would point back to this object. When it is null, a crash only finishes
     * the activities.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Application application;

    public CustCrashHandlerExit(Application application) {
        this.application = application;
    }

    /**
     * 初始化, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
     */
    public CustCrashHandlerExit init() {

        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);

        return this;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The boolean result is not used, so the crash continues either way.
        handleException(ex);
        ActivityNavigator.finishAll();
        if (mDefaultHandler != null) {
            // 交给系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 自定义错误处理.
     *
     * @param ex
     * @return true:异常不为空;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        return true;
    }
}
