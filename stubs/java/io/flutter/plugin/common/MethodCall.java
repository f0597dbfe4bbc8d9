// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCall: one call from the host,
// a method name with its arguments (a Map when the call has named arguments).
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument key, or null when the call has no such argument. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Non-Map arguments give null, where Flutter's MethodCall throws ClassCastException.
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }
}
