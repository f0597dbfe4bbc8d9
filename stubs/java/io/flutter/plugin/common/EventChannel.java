// Stand-in for the Flutter embedding's io.flutter.plugin.common.EventChannel: a stream of events
// from the platform to the host on one named channel. The host starts and stops listening with the
// method calls "listen" and "cancel" on the channel; while it listens, the sink's events reach it.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if ("listen".equals(call.method)) {
                    // A second listen starts a new sink without cancelling the first, and a sink
                    // keeps sending after cancel. Flutter's EventChannel cancels the old stream
                    // and drops a stale sink's events.
                    handler.onListen(call.arguments, new EventSink() {
                        @Override
                        public void success(Object event) {
                            messenger.send(name, event);
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            messenger.send(name, new FlutterException(errorCode, errorMessage, errorDetails));
                        }
                    });
                    result.success(null);
                } else if ("cancel".equals(call.method)) {
                    handler.onCancel(call.arguments);
                    result.success(null);
                } else {
                    result.notImplemented();
                }
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /**
     * Has no endOfStream, unlike Flutter's EventSink.
     */
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
