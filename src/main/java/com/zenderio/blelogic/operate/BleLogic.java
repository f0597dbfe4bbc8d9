/*
 * Ties scanning, the connection service and the caller's listeners together. Scan results are
 * filtered by device-name prefix, their advertising data is parsed for logging, and they are
 * merged by address into a list handed to the scan listener. Connection and data events come back
 * from BleExService as local broadcasts, and the receiver turns them into ParseDataListener calls;
 * registerParceData must run before those events can arrive, and destroyParceData undoes it.
 * Connection commands go to the service given to the constructor.
 */
package com.zenderio.blelogic.operate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zenderio.blelogic.advertising.ADStructure;
import com.zenderio.blelogic.advertising.AdvertisingParser;
import com.zenderio.blelogic.utils.BleLogUtil;
import com.zenderio.blelogic.utils.Conversion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleLogic {
    /**
     * These prefixes seed the devices list when an instance is created, so changing them
     * afterwards does not affect existing instances.
     */
    public static String DEVICE_NAME_LOOP = "loop";
    public static String DEVICE_NAME_LOOP_LR = "LR";


    private String TAG = "BleIManager";


    private Context context;
    BleScanHelper bleScanUtil;
    private BleExService bleExService;
    private BleListeners.ScanListener bleScanUser;
    private BleListeners.ParseDataListener onparceDatalistener;
    /**
     * Each entry is a name prefix matched with startsWith; duplicates are allowed, and a null
     * entry would make startsWith throw a NullPointerException during matching.
     */
    final List<String> devices = new ArrayList<>(Arrays.asList(DEVICE_NAME_LOOP, DEVICE_NAME_LOOP_LR));


    /**
     * All collaborators are supplied by the caller; several methods check bleExService for null,
     * while bleScanUtil and the listener are used directly.
     */
    public BleLogic(Context context,
                    BleExService bleExService,
                    BleScanHelper bleScanUtil,
                    BleListeners.ScanListener bleScanUser,
                    BleListeners.ParseDataListener onparceDatalistener) {
        this.context = context;
        this.bleScanUtil = bleScanUtil;
        this.bleExService = bleExService;
        this.bleScanUser = bleScanUser;
        this.onparceDatalistener = onparceDatalistener;
    }

    /**
     * Affects only scan results that arrive after the call.
     */
    public void addScanList(String deviceName) {
        devices.add(deviceName);
    }


    /**
     * Must be paired with destroyParceData on the same context, since the receiver is registered
     * with that context's LocalBroadcastManager.
     */
    public void registerParceData() {
        if (context != null && mGattUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(mGattUpdateReceiver,
                    makeGattUpdateIntentFilter());
        }
    }

    public void destroyParceData() {
        if (context != null && mGattUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mGattUpdateReceiver);
        }
    }

    /**
     * Raw GATT connection is ignored: the listener sees status 2 only after service discovery, so
     * "connected" here means services are available. Statuses 2 and 0 equal BleExService's
     * connected and disconnected values.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BleExService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (BleExService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                onparceDatalistener.onConnectStatusChanged(2);
                onparceDatalistener.onServicesDiscovered();

            } else if (BleExService.ACTION_GATT_DISCONNECTED.equals(action)) {
                onparceDatalistener.onConnectStatusChanged(0);
            } else if (BleExService.ACTION_DATA_AVAILABLE.equals(action)) {

            } else if (BleExService.ACTION_DATA_READ.equals(action)) {
            } else if (BleExService.ACTION_DATA_NOTIFY.equals(action)) {

                // getExtras is non-null for this action because broadcastCharacteristicStatus
                // always adds EXTRA_UUID.
                final String uuid = intent.getExtras().getString(
                        BleExService.EXTRA_UUID);

                // Null when the characteristic's value was empty, because the service leaves the
                // extra out in that case.
                byte[] data = intent.getByteArrayExtra(BleExService.DATA_EXTRA);

                BleLogUtil.d(TAG, "notify: " + "uuid= " + uuid + "  " + Conversion.BytetohexString(data));
                // The data characteristic goes to onDataReceived, and any other notifying
                // characteristic goes to onNotifyReceived with its UUID.
                if (BleUuids.DATA_UUID.equals(uuid)) {
                    onparceDatalistener.onDataReceived(data);
                } else {
                    onparceDatalistener.onNotifyReceived(uuid, data);
                }
            } else if (BleExService.ACTION_DATA_WRITE.equals(action)) {

            } else if (BleExService.ACTION_GATT_VALID_C_NOTIFY.equals(action)) {
                // This fires when the descriptor write is issued, not when the device confirms it.
                onparceDatalistener.onNotifyEnabled();
            }
        }
    };


    /**
     * Controls which service broadcasts reach mGattUpdateReceiver; an action newly handled in
     * onReceive must be added here as well.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BleExService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BleExService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BleExService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BleExService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(BleExService.ACTION_DATA_NOTIFY);
        intentFilter.addAction(BleExService.ACTION_DATA_READ);
        intentFilter.addAction(BleExService.ACTION_GATT_VALID_C_NOTIFY);
        return intentFilter;
    }


    public void disconnect() {
        if (bleExService != null)
            bleExService.disconnect();
    }


    /**
     * Uses the legacy LeScanCallback; scan and stopscan must pass the same callback object so the
     * scan can be stopped.
     */
    public void scan() {
        BleLogUtil.d(TAG, "scan");
        bleScanUtil.startScan(scanBle18);
    }


    public void stopscan() {
        BleLogUtil.d(TAG, "stopscan");
        bleScanUtil.stopScan(scanBle18);
    }

    public void connect(String address) {
        if (bleExService != null)
            bleExService.connect(address);
    }

    /**
     * Disconnects first, then calls connect, which closes and replaces the old GATT handle when
     * the system no longer reports the device connected and otherwise returns without a new
     * attempt.
     */
    public void forceConnect(String address) {
        bleExService.disconnect();
        bleExService.connect(address);
    }

    public void connect(BluetoothDevice device) {
    }

    /**
     * Returns 0, the disconnected value, when no service is present; otherwise reads the service's
     * public field.
     */
    public int getConnectStatus() {
        if (bleExService == null) {
            BleLogUtil.e(TAG, "bleExService == null");
            return 0;
        } else {
            return bleExService.connectionState;
        }
    }


    /**
     * Every result reaches the scan listener before filtering; only name-matched devices then
     * enter mDevices.
     */
    BluetoothAdapter.LeScanCallback scanBle18 = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            BleLogUtil.d(TAG, "scanBle18 onScanResult: " + device.getName() + "  " + device.getAddress());
            if (bleScanUser != null) {
                bleScanUser.onLeScan(device, rssi, scanRecord);
            }

            String address = device.getAddress();
            String name = device.getName();
            if (isContainName(name)) {
                // Parsing here serves only to log each advertising structure.
                for (ADStructure structure : AdvertisingParser.getInstance().parse(scanRecord)) {
                    BleLogUtil.i(TAG, "structures = " + structure.toString()
                            + Conversion.BytetohexString(structure.getData()));
                }

                boolean isExist = false;
                // Merges by address: a second sighting of the same address updates its rssi and
                // calls onDevicesUpdated(true), while a new address is appended and calls
                // onDevicesUpdated(false).
                for (BleDeviceEx bleDeviceEx : mDevices) {

                    if (address.equals(bleDeviceEx.device.getAddress())) {
                        bleDeviceEx.rssi = rssi;
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    mDevices.add(new BleDeviceEx(device, rssi));
                    if (bleScanUser != null) {
                        bleScanUser.onDevicesUpdated(false, mDevices);
                    }
                } else {
                    if (bleScanUser != null) {
                        bleScanUser.onDevicesUpdated(true, mDevices);
                    }
                }
            }
        }
    };
    private ScanCallback scanBle21 = null;

    /**
     * Case-sensitive prefix test: "loop-01" matches "loop" and "LR7" matches "LR", but "LOOP-01"
     * matches neither; an empty or null name never matches.
     */
    private boolean isContainName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (devices == null || devices.isEmpty()) {
            return false;
        }

        for (String device : devices) {
            if (name.startsWith(device)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing in this class clears the list, so devices from earlier scans remain in it.
     */
    private List<BleDeviceEx> mDevices = new ArrayList<>();
    Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Both checks delegate to bleScanUtil, which must be non-null.
     */
    public boolean isBleOpen() {
        return bleScanUtil.isBluetoothEnabled();
    }

    public boolean isSupportBle(Context context) {
        return bleScanUtil.isBluetoothSupported(context);
    }


}
