// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.FlutterPlugin: the
// binding through which the host hands a plugin its messenger.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Declares no onAttachedToEngine or onDetachedFromEngine, which Flutter's interface requires.
 */
public interface FlutterPlugin {

    class FlutterPluginBinding {
        private final BinaryMessenger binaryMessenger;

        public FlutterPluginBinding(BinaryMessenger binaryMessenger) {
            this.binaryMessenger = binaryMessenger;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
