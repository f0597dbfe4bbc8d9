/*
 * Gives Flutter plugin modules one method channel and one event channel, each named by the
 * subclass, with this object as the handler for both. onAttachedToModule creates the channels on
 * the binding's messenger and registers the handlers, and onDetachedFromModule unregisters and
 * clears them. The Dart side controls the event sink: it is stored in onListen and cleared in
 * onCancel. The send methods deliver events only while a sink is present and otherwise drop them.
 * loge prints nothing until openDebugMode has been called.
 */
package com.alibaba.fplayer.flutter_aliplayer.common;

import android.util.Log;

import com.alibaba.fplayer.flutter_aliplayer.listener.OnModuleLifeListener;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.Locale;

public abstract class AliPlayerBaseModule implements OnModuleLifeListener, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    protected EventChannel mEventChannel;
    protected EventChannel.EventSink mEventSink;
    protected MethodChannel mMethodChannel;

    /**
     * 打开调试模式 （主要用于logE日志的打印）
     */
    private boolean isDebugMode = false;

    /**
     * The subclass supplies both channel names at this point, and each handler is set right after
     * its channel is built.
     */
    @Override
    public void onAttachedToModule(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        mMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), buildMethodChannel());
        mMethodChannel.setMethodCallHandler(this);
        mEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), buildEventChannel());
        mEventChannel.setStreamHandler(this);
    }

    @Override
    public void onDetachedFromModule(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The null checks make detach do nothing for a channel that was never created or was
        // already cleared.
        if (mMethodChannel != null) {
            mMethodChannel.setMethodCallHandler(null);
            mMethodChannel = null;
        }
        if (mEventChannel != null) {
            mEventChannel.setStreamHandler(null);
            mEventChannel = null;
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        loge("[onListen] " + events);
        // This replaces any earlier sink, and events sent before the first onListen were dropped.
        mEventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        loge("[onCancel]" + arguments);
        // From here until the next onListen, both send methods only log and deliver nothing.
        mEventSink = null;
    }

    /**
     * 向Flutter端发送消息
     *
     * @param object 该消息对象需与Flutter端的类型一致
     */
    protected void sendSuccessEvent(Object object) {
        if (mEventSink != null) {
            loge("success to sendSuccessEvent");
            mEventSink.success(object);
        } else {
            loge("fail to sendSuccessEvent: EventSink = null");
        }
    }

    protected void sendErrorEvent(String errorCode, String errorMessage, Object errorDetails) {
        if (mEventSink != null) {
            loge("success to sendErrorEvent");
            mEventSink.error(errorCode, errorMessage, errorDetails);
        } else {
            loge("fail to sendErrorEvent: EventSink = null");
        }
    }

    /**
     * 构造播放器唯一的method channel名称
     *
     * @return method channel名称
     */
    protected abstract String buildMethodChannel();

    /**
     * 构造播放器唯一的event channel名称
     *
     * @return event channel名称
     */
    protected abstract String buildEventChannel();

    /**
     * 打开调试模式
     */
    protected void openDebugMode() {
        isDebugMode = true;
    }

    /**
     * <pre>
     * 仅在调试模式下打印日志
     * 使用方式 &gt; 调用openDebugMode()
     * </pre>
     *
     * @param message 日志消息
     */
    protected void loge(String message) {
        if (!isDebugMode) {
            return;
        }
        // The frame at index 2 is the one reported, and the fallback covers stacks of three frames
        // or fewer.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // 父类的方法调用也可以打印出来调用的子类信息
        if (elements.length > 3) {
            StackTraceElement element = elements[2];
            String className = element.getClassName();
            String methodName = element.getMethodName();
            int lineNumber = element.getLineNumber();
            // This keeps only the text after the last dot, so "com.x.Foo" becomes "Foo". A name
            // with no dot gives lastIndexOf = -1, so substring(0) keeps the whole name.
            className = className.substring(className.lastIndexOf(".") + 1);
            // The tag is the short class name and the message reads like "[Foo.onListen():46]
            // text".
            Log.e(className, String.format(Locale.getDefault(), "[%s.%s():%d] %s", className, methodName, lineNumber, message));
        } else {
            Log.e("Logger", message);
        }
    }
}
