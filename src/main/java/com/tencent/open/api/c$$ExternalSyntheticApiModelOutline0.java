/*
 * Static one-line wrappers that each forward their arguments straight to a single Android platform
 * call, so callers reach newer framework APIs through one overloaded name. No state is shared
 * between them.
 */
package com.tencent.open.api;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.security.keystore.KeyGenParameterSpec;
import android.view.WindowInsets;
import android.window.OnBackInvokedDispatcher;

import com.tencent.connect.common.AssistActivity;

import dalvik.system.DelegateLastClassLoader;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterView;

public final /* synthetic */ class c$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ Intent m(AssistActivity assistActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // Returns the first sticky broadcast that matches the filter, or null if none does; the
        // int is the receiver flags.
        return assistActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ SurfaceTexture m(boolean z) {
        return new SurfaceTexture(z);
    }

    public static /* synthetic */ KeyGenParameterSpec.Builder m(String str, int i) {
        // The string is the keystore alias and the int is a bitmask of key purposes.
        return new KeyGenParameterSpec.Builder(str, i);
    }

    public static /* synthetic */ WindowInsets m(FlutterView flutterView) {
        // Returns null while the view is not attached to a window.
        return flutterView.getRootWindowInsets();
    }

    public static /* synthetic */ OnBackInvokedDispatcher m(FlutterActivity flutterActivity) {
        return flutterActivity.getOnBackInvokedDispatcher();
    }

    public static /* synthetic */ DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        // The loader searches its own dex path before asking the parent loader.
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m(FlutterView flutterView, int i) {
        // The int is an autofill importance mode constant from View.
        flutterView.setImportantForAutofill(i);
    }

    public static /* synthetic */ void m$1() {
    }
}
