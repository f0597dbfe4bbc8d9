// Stand-in for the Flutter embedding's io.flutter.plugin.common.FlutterException: an error with its
// code and details, as an EventChannel's sink sends it to the host.
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
