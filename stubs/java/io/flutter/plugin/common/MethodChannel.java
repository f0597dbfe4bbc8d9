// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodChannel: the host's method
// calls on one named channel go to the handler set here, which answers each through its Result.
package io.flutter.plugin.common;

/**
 * Has no invokeMethod, so nothing here calls the host; Flutter's MethodChannel does.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
