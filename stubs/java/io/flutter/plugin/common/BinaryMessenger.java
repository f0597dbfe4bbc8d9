// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (no Flutter host
// here): what carries messages between the host (the Dart side) and the platform handlers, by
// channel name. Messages are plain objects here, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Host to platform: the handler that answers the method calls sent on channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Platform to host: one message on channel (an event, or a FlutterException for an error event). */
    void send(String channel, Object message);
}
