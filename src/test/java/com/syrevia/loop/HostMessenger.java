/*
 * Fake BinaryMessenger that works on the caller's thread with no Flutter engine. setMessageHandler
 * keeps one handler per channel name, and a later handler replaces an earlier one. call wraps
 * method and arguments in a MethodCall, invokes that handler directly and returns what it
 * reported. send records each message and passes it to the listener given to the constructor.
 */
package com.syrevia.loop;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Plays the Flutter host (the Dart side) of a platform handler: it sends method calls on a channel
 * and takes the answer, and hands each event the handler sends to the listener.
 */
public class HostMessenger implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /**
     * Copy-on-write, so a test can iterate it while a handler keeps sending.
     */
    public final List<Object> events = new CopyOnWriteArrayList<>();
    private final Consumer<Object> listener;

    public HostMessenger(Consumer<Object> listener) {
        this.listener = listener;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, Object message) {
        // Added before the listener runs, so the listener already finds it in events.
        events.add(message);
        listener.accept(message);
    }

    /** Sends one method call and gives its answer: the value, or "CODE: message" for an error. */
    public Object call(String channel, String method, Object arguments) {
        Object[] answer = new Object[1];
        // A channel with no handler set throws NullPointerException here.
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[0] = errorCode + ": " + errorMessage;
            }

            @Override
            public void notImplemented() {
                answer[0] = "not implemented";
            }
        });
        // Read right after onMethodCall returns, so a handler that answers later on another thread
        // leaves null.
        return answer[0];
    }
}
