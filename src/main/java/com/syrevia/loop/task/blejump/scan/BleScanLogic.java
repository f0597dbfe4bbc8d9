/*
 * Keeps one shared BleScanLogic and a static BleScanHelper built on the application context, and
 * answers through that helper whether Bluetooth is supported and enabled.
 */
package com.syrevia.loop.task.blejump.scan;

import android.annotation.TargetApi;
import android.os.Build;

import com.syrevia.loop.global.JumpApplication;
import com.zenderio.blelogic.operate.BleScanHelper;

/**
 * desc 管理钥匙圈蓝牙
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleScanLogic {
    static BleScanLogic bleScanLogic;
    static BleScanHelper bleScanUtil;

    /**
     * Synchronized, so concurrent first calls create only one instance; the helper is created
     * again whenever it is null, even if the instance already exists.
     */
    public static synchronized BleScanLogic getInstance(){
        if (bleScanLogic==null){
            bleScanLogic = new BleScanLogic();
        }
        if(bleScanUtil == null){
            bleScanUtil = new BleScanHelper(JumpApplication.getInstance());
        }
        return bleScanLogic;
    }

    public BleScanHelper getBleScanUtil(){
        return bleScanUtil;
    }

    /**
     * 是否打开蓝牙
     */
    public boolean isBleOpen() {
        // Reports false rather than failing when no helper exists.
        return bleScanUtil != null ? bleScanUtil.isBluetoothEnabled() : false;
    }

    /**
     * 手机是否支持蓝牙
     */
    public boolean isBleSupport() {
        return bleScanUtil != null ? bleScanUtil.isBluetoothSupported(JumpApplication.getInstance()) : false;
    }


}
