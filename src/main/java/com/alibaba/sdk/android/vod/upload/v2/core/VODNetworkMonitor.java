/*
 * Tracks which kind of network the device is using, reduced to "wifi", "cellular" or "none", and
 * tells a listener when that string changes. start reads the initial state and registers a
 * NetworkCallback for networks with internet capability; stop unregisters it. The running flag
 * makes repeated start or stop calls do nothing and makes callbacks arriving after stop return
 * early. Listener calls happen on the thread ConnectivityManager delivers callbacks on.
 */
package com.alibaba.sdk.android.vod.upload.v2.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

/**
 * 网络监控器，使用 ConnectivityManager.NetworkCallback 监控网络状态变化。
 */
public class VODNetworkMonitor {

    public interface NetworkChangeListener {
        void onNetworkChange(String oldType, String newType);
    }

    private final Context context;
    private final NetworkChangeListener listener;
    /**
     * Starts as "unknown" and stays so until the first change below API level 23 (M), where start
     * skips the initial read.
     */
    private volatile String currentNetwork = "unknown"; // wifi, cellular, none
    private volatile boolean running = false;
    private ConnectivityManager.NetworkCallback networkCallback;

    public VODNetworkMonitor(Context context, NetworkChangeListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void start() {
        // A second call while running returns without registering another callback.
        if (running) return;
        running = true;

        final ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return;

        // 获取初始网络状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                currentNetwork = getNetworkType(caps);
            } else {
                currentNetwork = "none";
            }
        }

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network,
                                               NetworkCapabilities capabilities) {
                if (!running) return;
                // From M on, the type is taken from the current default network, not from the
                // network that changed; below M, the changed network's capabilities are used.
                String newType = getActiveNetworkType(cm, null, capabilities);
                String oldType = currentNetwork;
                // Notifies only on a real type change, so capability updates on a Wi-Fi network
                // that stays Wi-Fi are ignored.
                if (!newType.equals(oldType)) {
                    currentNetwork = newType;
                    if (listener != null) {
                        listener.onNetworkChange(oldType, newType);
                    }
                }
            }

            @Override
            public void onLost(Network network) {
                if (!running) return;
                String oldType = currentNetwork;
                // Passing the lost network makes a default network that still equals it count as
                // "none".
                String newType = getActiveNetworkType(cm, network, null);
                currentNetwork = newType;
                // Losing a network notifies only when the resulting type differs.
                if (!newType.equals(oldType) && listener != null) {
                    listener.onNetworkChange(oldType, newType);
                }
            }
        };

        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        cm.registerNetworkCallback(request, networkCallback);
    }

    public void stop() {
        if (!running) return;
        running = false;

        if (networkCallback != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    cm.unregisterNetworkCallback(networkCallback);
                }
            } catch (Exception e) {
                // ignore
            }
            // Cleared so a later start builds and registers a fresh callback.
            networkCallback = null;
        }
    }

    private String getActiveNetworkType(ConnectivityManager cm, Network lost,
                                        NetworkCapabilities fallback) {
        // getActiveNetwork does not exist below M, so the fallback capabilities decide; onLost
        // passes null here, giving "none".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return getNetworkType(fallback);
        Network active = cm.getActiveNetwork();
        if (active == null || active.equals(lost)) return "none";
        return getNetworkType(cm.getNetworkCapabilities(active));
    }

    private String getNetworkType(NetworkCapabilities capabilities) {
        if (capabilities == null) return "none";
        // Wi-Fi is checked before cellular, so a network with both transports reports "wifi"; any
        // other transport, such as Ethernet, reports "none".
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        return "none";
    }
}
