// Stand-in for the flutter_aliplayer plugin's OnModuleLifeListener: a module is attached to and
// detached from the Flutter host through these two calls.
package com.alibaba.fplayer.flutter_aliplayer.listener;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public interface OnModuleLifeListener {
    void onAttachedToModule(FlutterPlugin.FlutterPluginBinding flutterPluginBinding);

    void onDetachedFromModule(FlutterPlugin.FlutterPluginBinding flutterPluginBinding);
}
