/*
 * Static store for the paired band's details, kept in the private SharedPreferences file "ble".
 * Generic typed getters and savers sit on top of it, and each save commits synchronously and
 * returns whether the write succeeded. The band-specific accessors keep the address, the firmware
 * name, a manufacturer derived from that name, and the device info object serialized as JSON. An
 * empty string stands for "nothing stored", so the derived getters fall back to "" (or "0%" for
 * the battery scale).
 */
package com.zenderio.blelogic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syrevia.bleapplication.R;
import com.zenderio.blelogic.model.BleDeviceInfo;
import com.zenderio.blelogic.operate.BleDeviceEx;

public class BleDevicesMode {
    static final String PREFS_NAME = "ble";

    public static final String BLE_DEVICE_ADDRESS = "ble_devices_address";
    public static final String FIRMWARE_NAME = "firmware_name";
    public static final String FIRMWARE_MANUF = "firmware_manuf";
    public static final String BLE_HARE_INFO_JSON = "json_ble_hare_info";

    /**
     * Looked up by name on every call, so all methods read and write the same preferences file.
     */
    private static SharedPreferences getSettings(Context mContext) {
        return mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    public static String getString(Context mContext, String key,
                                   String defaultValue) {
        return getSettings(mContext).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context mContext, String key,
                                     boolean defaultValue) {
        return getSettings(mContext).getBoolean(key, defaultValue);
    }

    public static int getInt(Context mContext, String key, int defaultValue) {
        return getSettings(mContext).getInt(key, defaultValue);
    }

    public static long getLong(Context mContext, String key, long defaultValue) {
        return getSettings(mContext).getLong(key, defaultValue);
    }

    public static boolean saveString(Context mContext, String key,
                                     String value) {
        // commit() writes to disk before returning, blocking the calling thread.
        SharedPreferences.Editor editor = getSettings(mContext).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean saveBoolean(Context mContext, String key,
                                      boolean value) {
        SharedPreferences.Editor editor = getSettings(mContext).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean saveInt(Context mContext, String key, int value) {
        SharedPreferences.Editor editor = getSettings(mContext).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean saveLong(Context mContext, String key, long value) {
        SharedPreferences.Editor editor = getSettings(mContext).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean removeString(Context mContext, String key) {
        SharedPreferences.Editor editor = getSettings(mContext).edit();
        editor.remove(key);
        return editor.commit();
    }
    public static String getBleAddress(Context context) {
        return BleDevicesMode.getString(context, BLE_DEVICE_ADDRESS, "");
    }
    public static void setBleAddress(Context context,String address) {
        BleDevicesMode.saveString(context, BLE_DEVICE_ADDRESS, address);
    }
    public static void setBleAddress(Context context,BleDeviceEx bleDeviceEx) {
        // Needs a non-null device on bleDeviceEx, since its address is read directly.
        BleDevicesMode.saveString(context, BLE_DEVICE_ADDRESS, bleDeviceEx.device.getAddress());
    }
    public static String getFirmwareVersion(Context context) {
        // The stored JSON is parsed again on each call; nothing is cached.
        BleDeviceInfo bleHareInfoEvent = getBleHareInfoEvent(context);
        if (bleHareInfoEvent != null) {
            if (!TextUtils.isEmpty(bleHareInfoEvent.getVersion())) {
                return bleHareInfoEvent.getVersion();
            }
        }
        return "";
    }
    /**
     * The keys are kept but set to empty values. The empty name also resets the manufacturer
     * through setFirmwareName's empty-name branch, and a null info object is stored as "".
     */
    public static void clearBleDeviceInfo(Context context) {
        setBleAddress(context,"");
        setFirmwareName(context,"");
        setBleHareInfoEvent(context,null);
    }

    public static void setFirmwareName(Context context,String firmwareName) {
        //手环硬件有区分品牌  需做如下特殊处理
        if (firmwareName != null && firmwareName.contains("loop")) {
            setFirmwareManuf(context,context.getString(R.string.ble_manufacturer));
        } else if ((firmwareName != null && firmwareName.contains("LR"))){
            setFirmwareManuf(context,context.getString(R.string.ble_manufacturer2));
        }
        if (TextUtils.isEmpty(firmwareName)) {
            setFirmwareManuf(context,"");
        }
        // A null name is passed on to putString, which SharedPreferences treats as removing the
        // key, so getFirmwareName then returns its "" default.
        BleDevicesMode.saveString(context, FIRMWARE_NAME, firmwareName);
    }

    public static String getFirmwareName(Context context) {
        return BleDevicesMode.getString(context, FIRMWARE_NAME, "");
    }

    public static String getFirmwareManuf(Context context) {
        return BleDevicesMode.getString(context, FIRMWARE_MANUF, "");
    }

    public static String getFirmwareBattery(Context context) {
        BleDeviceInfo bleHareInfoEvent = getBleHareInfoEvent(context);
        if (bleHareInfoEvent != null) {
            if (!TextUtils.isEmpty(bleHareInfoEvent.getBattery())) {
                return bleHareInfoEvent.getBattery();
            }
        }
        return "";
    }

    private static boolean setFirmwareManuf(Context context,String firmwareManuf) {
        return BleDevicesMode.saveString(context, FIRMWARE_MANUF, firmwareManuf);
    }

    public static boolean setBleHareInfoEvent(Context context,BleDeviceInfo bleHareInfoEvent) {
        // Null is stored as an empty string, which getBleHareInfoEvent turns back into null.
        return BleDevicesMode.saveString(context, BLE_HARE_INFO_JSON, bleHareInfoEvent != null ? JSON.toJSONString(bleHareInfoEvent) : "");
    }

    public static BleDeviceInfo getBleHareInfoEvent(Context context) {
        String bleHareInfoEventJson = BleDevicesMode.getString(context, BLE_HARE_INFO_JSON, "");
        if (TextUtils.isEmpty(bleHareInfoEventJson)) {
            return null;
        } else {
            return JSON.parseObject(bleHareInfoEventJson, BleDeviceInfo.class);
        }
    }

    public static String getBatteryScal(Context context) {
        BleDeviceInfo bleDeviceInfo = getBleHareInfoEvent(context);
        if (bleDeviceInfo != null) {
            if (!TextUtils.isEmpty(bleDeviceInfo.getBatteryScale())) {
                return bleDeviceInfo.getBatteryScale();
            }
        }
        // The default here is "0%" rather than the empty string used by the other getters.
        return "0%";
    }
}
