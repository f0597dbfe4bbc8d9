/*
 * Bound Android service that owns one GATT client connection and turns its asynchronous callbacks
 * into in-process local broadcasts. Callers bind through LocalBinder and call initialize() before
 * connect, connectDevice, reads or writes, because those methods need bluetoothAdapter to be set.
 * A successful connection starts service discovery in the callback, and discovery then enables
 * notifications on the notify characteristic, so connect, discover and subscribe run as one chain.
 * The connectionState field and the bluetoothGatt handle are shared between the public methods and
 * gattCallback, and writeDataToDevice reports whether the stack accepted a write, not whether it
 * was delivered.
 */
package com.zenderio.blelogic.operate;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.zenderio.blelogic.record.BleWatcher;
import com.zenderio.blelogic.utils.BleLogUtil;
import com.zenderio.blelogic.utils.Conversion;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleExService extends Service {
    private static final String TAG = "BLEC";

    /**
     * These are the service's own states, stored in connectionState; their values 0, 1 and 2 equal
     * BluetoothProfile's disconnected, connecting and connected codes, so they can be compared
     * with what getStateOfDevice returns.
     */
    public static final int STATE_DISCONNECTED = 0;// 断开{连接失败}
    public static final int STATE_CONNECTING = 1;// 正在连接
    public static final int STATE_CONNECTED = 2; // 已连接


    /**
     * Set in onCreate and used only by onServicesDiscovered to record which setup step failed.
     */
    private BleWatcher bleWatcher;

    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Address of the most recent connection attempt, set by both connect and connectDevice.
     */
    private String bluetoothDeviceAddress;
    /**
     * The single active GATT client; each connection attempt closes and replaces it, and close()
     * sets it to null.
     */
    private BluetoothGatt bluetoothGatt;
    boolean enabled = true;
    /**
     * Written by connect and connectDevice (CONNECTING), by disconnect and by the callback; public
     * because BleLogic reads it directly.
     */
    public int connectionState = STATE_DISCONNECTED;
    /**
     * Checked by isReady and polled by waitWhileBusy; volatile so the polling loop sees changes
     * made on other threads.
     */
    private volatile boolean busy = false;

    /**
     * Shared by both connect paths; every event it handles either becomes a local broadcast or is
     * only logged.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            BleLogUtil.i(TAG, "onConnectionStateChange status:"+Integer.toHexString(status)+"  newState = " + newState);
            String intentAction;
            // Only a successful status together with the connected state counts as connected,
            // while any disconnected state, whatever its status, counts as a disconnect; other
            // combinations change no state and send no broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = STATE_CONNECTED;
                intentAction = ACTION_GATT_CONNECTED;
                broadcastAction(intentAction);
                BleLogUtil.i(TAG, "Connected to GATT server.");
                BleLogUtil.i(TAG, "Attempting to startService service discovery:");
                // Discovery starts right away, and its result arrives in onServicesDiscovered,
                // which continues the setup.
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionState = STATE_DISCONNECTED;
                BleLogUtil.e(TAG, "Disconnected from GATT server.");
                broadcastAction(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleLogUtil.i(TAG, "onServicesDiscovered received: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The discovery broadcast is sent before the expected service and characteristic
                // are checked, so listeners hear of discovery even when the watcher later records
                // one of them as missing.
                broadcastAction(ACTION_GATT_SERVICES_DISCOVERED);
                BluetoothGattService mBasicProfileService = gatt
                        .getService(BleUuids.getServiceUuid());
                if (mBasicProfileService == null) {
                    bleWatcher.recordESpecificService(context);
                } else {
                    BluetoothGattCharacteristic mBasicProfileChar_C = mBasicProfileService
                            .getCharacteristic(BleUuids.getNotifyCharacteristicUuid());
                    if (mBasicProfileChar_C == null) {
                        bleWatcher.recordESpecificC(context);
                    } else {
                        // Subscribes through setCharacteristicNotification, which also writes the
                        // client configuration descriptor; the completion arrives in
                        // onDescriptorWrite, which only logs.
                        setCharacteristicNotification(mBasicProfileChar_C, true);
                    }
                }
            } else {
                bleWatcher.recordEService(context);
            }

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BleLogUtil.i(TAG, "onDescriptorWriteonDescriptorWrite = " + status + ", descriptor =" + descriptor.getUuid().toString());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            BleLogUtil.d(TAG, "onCharacteristicRead");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Sent only on success, so EXTRA_STATUS is always GATT_SUCCESS for read
                // broadcasts.
                broadcastCharacteristicStatus(ACTION_DATA_READ,
                        characteristic, status);

                byte[] rawValue = characteristic.getValue();
                Log.d("loop", "blex2 read : " + Conversion.BytetohexString(rawValue));
                BleLogUtil.d(TAG, "read : " + Conversion.BytetohexString(rawValue));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            BleLogUtil.d(TAG, "notify: characteristic= " + characteristic.getUuid().toString() + "  data= "
                    + Conversion.BytetohexString(characteristic.getValue()));
            Log.d("loop", "onCharacteristicChanged:" + Conversion.BytetohexString(characteristic.getValue()));
            // Notifications carry no status, so 0 is passed, which equals GATT_SUCCESS.
            broadcastCharacteristicStatus(ACTION_DATA_NOTIFY, characteristic, 0);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            BleLogUtil.i(TAG, "rssi = " + rssi);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            BleLogUtil.i(TAG, "write status: " + status);
            // Sent for every write completion whatever its status; receivers must check
            // EXTRA_STATUS to tell failure from success.
            broadcastCharacteristicStatus(ACTION_DATA_WRITE,
                    characteristic, status);
        }
    };


    /**
     * These action strings are the contract with receivers such as BleLogic's intent filter;
     * changing one here without changing the receiver stops delivery.
     */
    public final static String ACTION_GATT_CONNECTED = "com.zenderio.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.zenderio.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.zenderio.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_GATT_VALID_C_NOTIFY = "com.zenderio.bluetooth.le.ACTION_GATT_VALID_C_NOTIFY";
    public final static String ACTION_DATA_AVAILABLE = "com.zenderio.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String DATA_EXTRA = "com.zenderio.bluetooth.le.DATA_EXTRA";

    /**
     * This second group is used by broadcastCharacteristicStatus, with EXTRA_UUID and EXTRA_STATUS
     * as its extra keys.
     */
    public final static String ACTION_DATA_NOTIFY = "ti.android.ble.common.ACTION_DATA_NOTIFY";
    public final static String ACTION_DATA_WRITE = "ti.android.ble.common.ACTION_DATA_WRITE";
    public final static String ACTION_DATA_READ = "ti.android.ble.common.ACTION_DATA_READ";
    public final static String EXTRA_UUID = "ti.android.ble.common.EXTRA_UUID";
    public final static String EXTRA_STATUS = "ti.android.ble.common.EXTRA_STATUS";


    @Override
    public void onCreate() {
        super.onCreate();
        // The watcher is fetched with the application object, while context is the service itself
        // and is what the watcher's record calls receive.
        bleWatcher = BleWatcher.getInstance(getApplication());
        this.context = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        // LocalBroadcastManager delivers only inside this app process, so receivers must register
        // with the same manager.
        LocalBroadcastManager.getInstance(BleExService.this).sendBroadcast(intent);
    }

    /**
     * Attaches the value only for the data characteristic; the match uses the trimmed UUID string,
     * so BleUuids.DATA_UUID must use the lower-case form that UUID.toString produces.
     */
    private void broadcastCharacteristic(final String action,
                                         final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        final String uuid = characteristic.getUuid().toString().trim();
        if (BleUuids.DATA_UUID.equals(uuid)) {
            final byte[] data = characteristic.getValue();
            Log.d("loop", "broadcastUpdate:" + Conversion.BytetohexString(data));
            // The value is read into data before the characteristic is cleared, so the extra still
            // receives the bytes that arrived.
            characteristic.setValue("");
            if (data != null && data.length > 0) {
                intent.putExtra(DATA_EXTRA, data);
            }

        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastCharacteristicStatus(final String action,
                                               final BluetoothGattCharacteristic characteristic, final int status) {
        final Intent intent = new Intent(action);
        // The full UUID string goes into the intent, and BleLogic compares it with DATA_UUID to
        // route the payload.
        intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());

        final byte[] data = characteristic.getValue();
        // A null or empty value leaves DATA_EXTRA out, so receivers get null from
        // getByteArrayExtra.
        if (data != null && data.length > 0) {
            intent.putExtra(DATA_EXTRA, data);
        }
        intent.putExtra(EXTRA_STATUS, status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Hands out the service instance itself, so it serves only clients bound in the same process.
     */
    public class LocalBinder extends Binder {
        public BleExService getService() {
            return BleExService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same LocalBinder, which is created when the service object is
        // constructed.
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BleLogUtil.w(TAG, "---onDestroy----");
        // Releases the GATT handle when the service dies, so callbacks for it end together with
        // the service.
        close();
    }

    private final IBinder binder = new LocalBinder();

    /**
     * Must succeed before connecting or doing any I/O. The manager is cached across calls and the
     * adapter is fetched again on each call; the method returns false when either system service
     * is unavailable.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                BleLogUtil.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            BleLogUtil.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Returns true when an attempt starts or is skipped, not when a link exists. If the system
     * already reports the device connected over GATT, nothing changes; otherwise the old handle is
     * torn down and a direct connection (autoConnect false) is started.
     */
    public boolean connect(final String address) {


        if (bluetoothAdapter == null || address == null) {
            BleLogUtil.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            BleLogUtil.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }

        BleLogUtil.d(TAG, "Trying to create a new connection.");


        // This local variable shadows the field of the same name, which is why the assignment
        // below writes this.connectionState.
        int connectionState = bluetoothManager.getConnectionState(device,
                BluetoothGatt.GATT);

        if (connectionState != BluetoothGatt.STATE_CONNECTED) {
            // Disconnecting and closing before replacing the handle keeps just one GATT client
            // open at a time.
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                bluetoothGatt = null;

            }
            // 从蓝牙适配器返回的远程蓝牙设备的BluetoothDevice中的连接到GATT服务器
            bluetoothGatt = device.connectGatt(this, false, gattCallback);

            // 立即更新连接状态
            bluetoothDeviceAddress = address;
            // The state becomes CONNECTING at once, and the real outcome comes later through
            // onConnectionStateChange.
            this.connectionState = STATE_CONNECTING;
        } else {
            BleLogUtil.i(TAG, "connect --- skip");
        }
        return true;
    }


    public int getConnectionState() {
        return connectionState;
    }

    /**
     * Asks the system for the device's GATT state and returns null only when no device object is
     * returned. It uses bluetoothAdapter and bluetoothManager unchecked, so initialize() must have
     * succeeded first.
     */
    public Integer getStateOfDevice(final String address) {
        Integer state = null;
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            state = bluetoothManager.getConnectionState(device,
                    BluetoothGatt.GATT);
        }
        return state;
    }

    /**
     * Works like connect but always reconnects, even when the device is already connected;
     * writeDataToDevice uses it to restart when the service is missing.
     */
    public boolean connectDevice(final String address) {


        if (bluetoothAdapter == null || address == null) {
            BleLogUtil.w(TAG,
                    "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        final BluetoothDevice device = bluetoothAdapter
                .getRemoteDevice(address);
        BleLogUtil.w(TAG, "connectionState = " + bluetoothManager.getConnectionState(device, BluetoothGatt.GATT));
        if (device == null) {
            BleLogUtil.w(TAG,
                    "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the
        // autoConnect
        // 参数为false。
        BleLogUtil.d(TAG, "Trying to create a new connection.");

        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;

        }

        // 从蓝牙适配器返回的远程蓝牙设备的BluetoothDevice中的连接到GATT服务器
        bluetoothGatt = device.connectGatt(this, false, gattCallback);

        // 立即更新连接状态
        bluetoothDeviceAddress = address;
        connectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Sets DISCONNECTED immediately and keeps the handle, so a later connect or close can still
     * release it; the callback then broadcasts ACTION_GATT_DISCONNECTED.
     */
    public void disconnect() {
        if (bluetoothAdapter == null
                || bluetoothGatt == null) {
            BleLogUtil.w(TAG,
                    "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.disconnect();
        connectionState = STATE_DISCONNECTED;
    }


    /**
     * Releases the handle without a separate disconnect; afterwards every read or write method
     * sees a null gatt and does nothing.
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }


    /**
     * The value comes back asynchronously in onCharacteristicRead as ACTION_DATA_READ, and the
     * stack's return value is ignored here.
     */
    public void readCharacteristic(
            BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null
                || bluetoothGatt == null) {
            BleLogUtil.w(TAG,
                    "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Enables notifications locally, then writes the client configuration descriptor. It returns
     * false when isReady fails, when local enabling fails or when the descriptor is absent, and
     * otherwise returns whether the stack accepted the descriptor write.
     */
    public boolean setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enabled) {
        boolean result = false;
        if (isReady()) {

            if (!bluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
                Log.w(TAG, "setCharacteristicNotification failed");
                return result;
            }

            BluetoothGattDescriptor clientConfig = characteristic
                    .getDescriptor(BleDescriptors.CLIENT_CONFIG);

            if (clientConfig != null) {
                if (enabled) {
                    Log.i(TAG, "enable notification");
                    clientConfig
                            .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    Log.i(TAG, "disable notification");
                    clientConfig
                            .setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
                // The broadcast goes out before writeDescriptor is called and whatever it returns;
                // BleLogic turns it into onNotifyEnabled.
                broadcastAction(ACTION_GATT_VALID_C_NOTIFY);
                result = bluetoothGatt.writeDescriptor(clientConfig);
            }
        }
        return result;
    }


    /**
     * Result codes: 0 write queued, 1 no GATT, 2 service missing with a reconnect started, 3 write
     * characteristic missing, 4 write not accepted by the stack. 0 does not mean the write
     * succeeded.
     */
    public int writeDataToDevice(byte[] bytes) {


        Log.d("loop", "Blex2 writeDataToDevice:" + Conversion.BytetohexString(bytes));
        if (bluetoothGatt == null) {
            return 1;
        }


        BluetoothGattService mHavingService = null;

        BluetoothGattCharacteristic mCharacteristic;

        // The lookup uses the cached discovery results, so before discovery finishes the service
        // is null and the method takes the reconnect path with code 2.
        mHavingService = bluetoothGatt.getService(BleUuids.getServiceUuid());
        if (mHavingService == null) {
            BleLogUtil.e(TAG, "service not found!  service size() = " + bluetoothGatt.getServices().size());
            // Reconnecting replaces bluetoothGatt and sets CONNECTING, so callers must wait for
            // discovery to finish again before the next write can succeed.
            connectDevice(bluetoothGatt.getDevice().getAddress());
            return 2;
        }

        mCharacteristic = mHavingService
                .getCharacteristic(BleUuids.getWriteCharacteristicUuid());
        if (mCharacteristic == null) {
            BleLogUtil.e(TAG, "HEART RATE Copntrol Point charateristic not found!");
            return 3;

        }


        // The payload is stored on the characteristic object, and writeCharacteristic sends
        // whatever value it holds at the time of the call.
        mCharacteristic.setValue(bytes);

        if (!writeCharacteristic(mCharacteristic)) {
            return 4;
        }
        BleLogUtil.i(TAG, "write: " + Conversion.BytetohexString(bytes));


        return 0;
    }

    /**
     * Returns false when isReady fails (no adapter, no gatt, or busy) or when the stack refuses
     * the write; completion is reported later as ACTION_DATA_WRITE.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic c) {
        boolean result = false;

        if (!isReady()) {
            return result;
        }

        result = bluetoothGatt.writeCharacteristic(c);
        if (result) {
            BleLogUtil.d(TAG,"write success! " + result);
        }else{
            BleLogUtil.e(TAG,"write fail! " + result);

        }



        return result;
    }

    public boolean writeCharacteristicByte(BluetoothGattCharacteristic c,
                                           byte value) {
        boolean result = false;

        if (!isReady()) {
            return result;
        }

        // Sends exactly one byte, so a value of 0x05 goes out as the one-byte array {0x05}.
        c.setValue(new byte[]{value});
        result = bluetoothGatt.writeCharacteristic(c);

        return result;
    }

    public boolean writeCharacteristicFlag(BluetoothGattCharacteristic c,
                                           boolean flag) {
        boolean result = false;

        if (!isReady()) {
            return result;
        }

        // Encodes the flag as one byte: true becomes 0x01 and false becomes 0x00.
        byte aa = 0x00;
        if (flag) {
            aa = 0x01;
        }
        c.setValue(new byte[]{aa});
        result = bluetoothGatt.writeCharacteristic(c);

        return result;
    }


    /**
     * Applies three gates in order and logs the first one that fails; every write and notification
     * method depends on it.
     */
    private boolean isReady() {
        if (bluetoothAdapter == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        if (bluetoothGatt == null) {
            Log.w(TAG, "BluetoothGatt not initialized");
            return false;
        }
        if (busy) {
            Log.w(TAG, "LeService busy");
            return false;
        }
        return true;
    }

    public List<BluetoothGattService> getServices() {
        // Returns null before any connection or after close(), and otherwise returns the client's
        // current service list.
        return bluetoothGatt == null ? null : bluetoothGatt.getServices();
    }

    public boolean readRssi() {
        // The reading arrives asynchronously in onReadRemoteRssi, which only logs it.
        return bluetoothGatt == null ? false : bluetoothGatt.readRemoteRssi();
    }


    /**
     * Polls busy every 10 ms with a budget of timeout/10 checks. With timeout 100, maxWait is 10
     * and the pre-decrement allows at most 9 sleeps (about 90 ms); it returns true if busy cleared
     * in time. With timeout below 20, the first decrement reaches 0, so it returns false without
     * checking busy. An interrupt is logged and polling continues.
     */
    public boolean waitWhileBusy(int timeout) {
        int maxWait = timeout / 10;
        while ((--maxWait > 0) && busy) try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Return false if we timed out
        return (maxWait > 0);
    }


    /**
     * Returns the live handle, which close() or any new connection attempt may release or replace.
     */
    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }
}
