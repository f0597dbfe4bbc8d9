package com.syrevia.loop.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.zenderio.blelogic.operate.BleDescriptors;
import com.zenderio.blelogic.operate.BleUuids;
import com.zenderio.blelogic.utils.BleCsCheckUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stands in for the Loop smart rope, the Bluetooth LE device that counts the turns. It plays the
 * rope on Robolectric's Bluetooth shadows: it switches the phone's Bluetooth on, answers the
 * app's LE scans under its "loop..." name, accepts the GATT connection with the rope's service
 * (BleUuids) and its notify characteristic, and, once the app has subscribed to the notifies,
 * sends one packet per turn it is told to jump, in the format BleJumpData reads. It also serves
 * the standard GATT battery level and firmware revision. Switched off, it drops its link and
 * fails the app's connection attempts as a phone reports a rope out of reach (status 133).
 */
public class StandInRope {
    private final ShadowBluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final byte[] advertising;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    private int count;
    private long startedAt;
    private int battery = 100;
    private String firmware = "1.0.0";
    private boolean ropeService = true;
    private boolean off;

    public StandInRope(Context context, String mac, String name) {
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter = shadowOf(bluetoothAdapter);
        adapter.setEnabled(true);
        device = bluetoothAdapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::accept);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        // Flags (LE general discoverable), then the complete local name.
        advertising = new byte[5 + nameBytes.length];
        advertising[0] = 2;
        advertising[1] = 0x01;
        advertising[2] = 0x06;
        advertising[3] = (byte) (1 + nameBytes.length);
        advertising[4] = 0x09;
        System.arraycopy(nameBytes, 0, advertising, 5, nameBytes.length);
    }

    /**
     * Sends one advertisement to every LE scan that is running now.
     */
    public void advertise(int rssi) {
        if (off) {
            return;
        }
        // Only callbacks registered through the older startLeScan are reached; a scan run with
        // BluetoothLeScanner and a ScanCallback never hears this rope, though it would hear a real
        // device.
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(adapter.getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, advertising);
        }
    }

    public void setBattery(int percent) {
        battery = percent;
    }

    public void setFirmware(String revision) {
        firmware = revision;
    }

    /**
     * A rope whose firmware lacks the rope's service (the next connection finds only the battery
     * and device information).
     */
    public void withoutRopeService() {
        ropeService = false;
    }

    /**
     * Switched off: the link drops and connection attempts fail.
     */
    public void switchOff() {
        off = true;
        for (BluetoothGatt each : shadowOf(device).getBluetoothGatts()) {
            if (shadowOf(each).isConnected()) {
                shadowOf(each).notifyDisconnection(device.getAddress());
            }
        }
    }

    public void switchOn() {
        off = false;
    }

    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        if (off) {
            // A phone gives up on a rope out of reach with status 133 (GATT_ERROR).
            new Handler(Looper.getMainLooper()).postDelayed(() -> shadowGatt.getGattCallback()
                    .onConnectionStateChange(newGatt, 133, BluetoothProfile.STATE_DISCONNECTED), 5000);
            return;
        }
        gatt = newGatt;
        notify = new BluetoothGattCharacteristic(BleUuids.getNotifyCharacteristicUuid(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(BleDescriptors.CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        if (ropeService) {
            BluetoothGattService service = new BluetoothGattService(BleUuids.getServiceUuid(),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(notify);
            shadowGatt.addDiscoverableService(service);
            shadowGatt.allowCharacteristicNotification(notify);
        }
        // The battery level and firmware revision are copied in when the connection is accepted,
        // so setBattery and setFirmware take effect only from the next connection, whereas a real
        // battery service reads back the current level each time.
        shadowGatt.addDiscoverableService(readable("0000180f", "00002a19", new byte[]{(byte) battery}));
        shadowGatt.addDiscoverableService(readable("0000180a", "00002a26", firmware.getBytes(StandardCharsets.UTF_8)));
        // The link comes up after connectGatt has returned, as it does over the air.
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(device.getAddress()));
    }

    /**
     * A standard service (its 16-bit number) with one readable characteristic holding the value.
     */
    private static BluetoothGattService readable(String service, String characteristic, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(characteristic + "-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value);
        BluetoothGattService s = new BluetoothGattService(UUID.fromString(service + "-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(c);
        return s;
    }

    /**
     * Whether the app has written "notifications on" to the notify characteristic's descriptor.
     */
    public boolean isSubscribed() {
        return notify != null && Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                notify.getDescriptor(BleDescriptors.CLIENT_CONFIG).getValue());
    }

    /**
     * Jumps the turns: one notify per turn with the count so far and the seconds since the first
     * turn. Not subscribed, the rope sends nothing.
     */
    public void jump(int turns) {
        if (!isSubscribed()) {
            return;
        }
        if (count == 0) {
            startedAt = SystemClock.uptimeMillis();
        }
        for (int i = 0; i < turns; i++) {
            count++;
            byte[] packet = packet(count, (int) ((SystemClock.uptimeMillis() - startedAt) / 1000), BleJumpData.STATE_JUMPING);
            notify.setValue(packet);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, packet);
        }
    }

    private static byte[] packet(int count, int seconds, int state) {
        byte[] packet = {(byte) (count >> 8), (byte) count, (byte) (seconds >> 8), (byte) seconds, (byte) state, 0, 0};
        // getCsSum gives the sum low byte first; the packet carries it high byte first.
        byte[] sum = BleCsCheckUtil.getCsSum(Arrays.copyOf(packet, 5));
        packet[5] = sum[1];
        packet[6] = sum[0];
        return packet;
    }
}
