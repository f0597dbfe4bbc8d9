/*
 * Singleton entry point for BLE exception handling, backed by one shared BleExpRecorder. It builds
 * exception entities carrying the time, device id, app, firmware and phone details, then stamps
 * each with a code and tip string and appends it to the record file. reportBleException hands
 * every stored record to a listener, but only when the network is connected. Stored records stay
 * in the file until clearBleExceptionRecord is called. getInstance must run before the record and
 * report methods, because it is what creates the recorder they use.
 */
package com.zenderio.blelogic.record;

import android.app.Application;
import android.content.Context;

import com.syrevia.bleapplication.R;
import com.zenderio.blelogic.utils.BleAppUtils;
import com.zenderio.blelogic.utils.BleDeviceUtil;
import com.zenderio.blelogic.utils.BleDevicesMode;
import com.zenderio.blelogic.utils.BleLogUtil;
import com.zenderio.blelogic.utils.BleNetUtils;

import java.util.List;

public class BleWatcher {

    private static final String TAG = "BleWatcher";
    /**
     * Both statics are created lazily on the first getInstance call and kept for the life of the
     * process. Later calls ignore their context argument.
     */
    private static BleWatcher bleWatchEx;
    private static BleExpRecorder bleExpRecorder;

    private BleWatcher() {
    }

    public static BleWatcher getInstance(Application context) {
        if (bleWatchEx == null) {
            bleWatchEx = new BleWatcher();
        }
        if (bleExpRecorder == null) {
            bleExpRecorder = new BleExpRecorder(context);
        }
        return bleWatchEx;
    }

    public void recordBleException(BleExceptionEntity exception) {
        bleExpRecorder.recordException(exception);
    }

    /**
     * The listener runs synchronously on the caller's thread. Records are not removed after
     * upload; clearing is left to clearBleExceptionRecord.
     */
    public void reportBleException(Context context, OnUploadListener uploadListeners) {
        if (!BleNetUtils.isConnected(context)) {
            BleLogUtil.w(TAG, "net disconnect jump");
            return;
        }
        // The recorder never returns null, so in practice only a null listener skips the upload.
        List<BleExceptionEntity> bleExceptionEntityList = bleExpRecorder.getRecordExceptionList();
        if (bleExceptionEntityList != null && uploadListeners != null) {
            uploadListeners.onHttpUpload(bleExceptionEntityList);
        }
    }

    public void clearBleExceptionRecord() {
        // The null check lets clearing be called before getInstance without throwing, unlike the
        // other methods.
        if (bleExpRecorder != null) {
            bleExpRecorder.clearRecord();
        }
    }

    /**
     * Builds the shared part of every exception entity. Firmware version, name and MAC come from
     * BleDevicesMode preferences, and each is an empty string when no device is stored. The
     * manufacturer is taken from a string resource, not from the stored firmware manufacturer.
     */
    public BleExceptionEntity getSimpleBleE(Context context) {
        BleExceptionEntity bleExceptionEntity = new BleExceptionEntity();
        // Whole seconds as a string: 1234567 ms becomes "1234".
        bleExceptionEntity.setTime("" + System.currentTimeMillis() / 1000);
        bleExceptionEntity.setDeviceId(BleDeviceUtil.getDeviceId(context));
        BleExceptionEntity.AppBean appBean = new BleExceptionEntity.AppBean();
        appBean.setCode(BleAppUtils.getVersionCode(context) + "");
        appBean.setType("android");
        appBean.setVersion(BleAppUtils.getVersionName(context));
        bleExceptionEntity.setApp(appBean);
        BleExceptionEntity.FirmwareBean firmwareBean = new BleExceptionEntity.FirmwareBean();
        firmwareBean.setVersion(BleDevicesMode.getFirmwareVersion(context));
        firmwareBean.setManufacturer(context.getString(R.string.ble_manufacturer));
        firmwareBean.setName(BleDevicesMode.getFirmwareName(context));
        firmwareBean.setMac(BleDevicesMode.getBleAddress(context));
        bleExceptionEntity.setFirmware(firmwareBean);
        BleExceptionEntity.MobileBean mobileBean = new BleExceptionEntity.MobileBean();
        mobileBean.setType("android");
        mobileBean.setManufacturer(BleDeviceUtil.getManufacturer());
        mobileBean.setSystemVersion("" + BleDeviceUtil.getMobileVersion());
        mobileBean.setModel(BleDeviceUtil.getModel());
        bleExceptionEntity.setMobile(mobileBean);
        return bleExceptionEntity;
    }

    public void recordESpecificService(Context context) {
        BleExceptionEntity bleExceptionEntity = getSimpleBleE(context);
        // Each record method uses a distinct code, from -9001 to -9004, to tell the cases apart.
        bleExceptionEntity.setCode("-9001");
        bleExceptionEntity.setTip(context.getString(R.string.ble_e_specific_service));
        bleExpRecorder.recordException(bleExceptionEntity);
    }

    public void recordESpecificC(Context context) {
        BleExceptionEntity bleExceptionEntity = getSimpleBleE(context);
        bleExceptionEntity.setCode("-9002");
        bleExceptionEntity.setTip(context.getString(R.string.ble_e_specific_c));
        bleExpRecorder.recordException(bleExceptionEntity);
    }

    public void recordEService(Context context) {
        BleExceptionEntity bleExceptionEntity = getSimpleBleE(context);
        bleExceptionEntity.setCode("-9003");
        bleExceptionEntity.setTip(context.getString(R.string.ble_e_service));
        bleExpRecorder.recordException(bleExceptionEntity);
    }

    public void recordDeviceInfoGetError(Context context) {
        BleExceptionEntity bleExceptionEntity = getSimpleBleE(context);
        bleExceptionEntity.setCode("-9004");
        // Uses the same tip resource as recordEService, so only the code -9004 separates these two
        // kinds of record.
        bleExceptionEntity.setTip(context.getString(R.string.ble_e_service));
        bleExpRecorder.recordException(bleExceptionEntity);
    }


    public interface OnUploadListener {
        void onHttpUpload(List<BleExceptionEntity> bleExceptionEntities);
    }
}
