/*
 * Checks whether the app holds a permission, and collects a device identifier and a network MAC
 * address into a JSON string. getDeviceInfo calls checkPermission before reading the telephony
 * device ID. It then uses the first non-empty value among the device ID, the MAC and ANDROID_ID.
 */
package com.syrevia.loop.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class UmengChannelUtil {


    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        // From API 23, Context.checkSelfPermission is called by reflection, and any failure there
        // counts as not granted. Earlier versions ask PackageManager about the app's own package.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }

        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            if (checkPermission(context,
                    Manifest.permission.READ_PHONE_STATE)) {
                try {
                    // A SecurityException is swallowed, which leaves device_id null so the
                    // fallbacks below apply.
                    device_id = tm.getDeviceId();
                } catch (SecurityException e) {
                }
            }
            String mac = null;
            FileReader fstream = null;
            try {
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                // If eth0 is also missing, mac stays null and device_id falls back to
                // ANDROID_ID.
                try {
                    fstream = new FileReader("/sys/class/net/eth0/address");
                } catch (FileNotFoundException e2) {
                }
            }
            BufferedReader in = null;
            if (fstream != null) {
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line of the address file is used.
                    mac = in.readLine();
                } catch (IOException e) {
                } finally {
                    // Both readers are closed even when reading fails; mac stays null after an
                    // IOException.
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // With org.json, putting null removes the key, so "mac" is left out when no address
            // was read.
            json.put("mac", mac);
            // device_id falls back to the MAC and then to ANDROID_ID, each only when the value
            // before it is null or empty.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            // Any other exception is printed, and the method returns null.
            e.printStackTrace();
        }
        return null;
    }
}
