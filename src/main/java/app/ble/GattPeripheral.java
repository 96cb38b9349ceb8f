package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.ParcelUuid;

import com.lorratia.cjson.PickPack;
import com.lorratia.cjson.PickPackResult;
import com.lorratia.fakegps.BluetoothCallbackRunnable;
import com.lorratia.fakegps.DeferredCall;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * The Go Plus peripheral: a GATT server that phones connect to. Each write to the primary service's write
 * characteristic carries one event code (a PeripheralEventType ordinal); the secondary service's notify
 * characteristic presses the button.
 */
public final class GattPeripheral {
    public static final UUID serviceUuid = UUID.fromString("e0341005-c0b9-458a-beba-0baf11d3d94d");
    public static final UUID writeUuid = UUID.fromString("df8ba769-8bc8-489d-9da9-bbfc3e769dc4");
    public static final UUID secondaryServiceUuid = UUID.fromString("e88fb1ed-9806-407e-b5ae-921c9f1a5a7d");
    public static final UUID secondaryNotifyUuid = UUID.fromString("fb31d3ed-3146-4a84-8d26-a81a1b0bd257");
    static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public BluetoothGattServer gattServer;
    public final Map<String, BluetoothDevice> deviceStates = new ConcurrentHashMap<>();
    public PickPackResult eventListener;
    final PickPack pickPack;
    BluetoothLeAdvertiser advertiser;

    final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            report(listener -> listener.onResult(6, "Advertising"));
        }

        @Override
        public void onStartFailure(int errorCode) {
            report(listener -> listener.onResult(7, "Advertising failed (" + errorCode + ")"));
        }
    };

    final BluetoothGattServerCallback serverCallback = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            String address = device.getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                deviceStates.put(address, device);
                report(listener -> listener.onPeripheralConnected(address, device.getName()));
            } else if (deviceStates.remove(address) != null) {
                report(listener -> listener.onResult(4, address));
            }
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic,
                                                 boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            if (responseNeeded) gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            if (writeUuid.equals(characteristic.getUuid()) && value.length > 0) {
                String name = device.getName();
                pickPack.handler.post(new DeferredCall(pickPack, value[0], name != null ? name : device.getAddress(), device.getAddress()));
            }
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                             boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            if (responseNeeded) gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
    };

    public GattPeripheral(PickPack pickPack) {
        this.pickPack = pickPack;
        this.eventListener = pickPack.listener;
    }

    /** Hands a report to the listener on the main thread. */
    void report(Consumer<PickPackResult> call) {
        pickPack.handler.post(new BluetoothCallbackRunnable(this, 5, call));
    }

    public void start() {
        BluetoothManager manager = pickPack.context.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = manager.getAdapter();
        advertiser = adapter.isEnabled() ? adapter.getBluetoothLeAdvertiser() : null;
        if (advertiser == null) {
            report(listener -> listener.onResult(7, "Bluetooth advertising is not available"));
            return;
        }
        gattServer = manager.openGattServer(pickPack.context, serverCallback);
        BluetoothGattService primary = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        primary.addCharacteristic(new BluetoothGattCharacteristic(writeUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService secondary = new BluetoothGattService(secondaryServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic button = new BluetoothGattCharacteristic(secondaryNotifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        button.addDescriptor(new BluetoothGattDescriptor(clientConfigUuid,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        secondary.addCharacteristic(button);
        gattServer.addService(primary);
        gattServer.addService(secondary);
        report(listener -> listener.onResult(3, "Waiting for advertising"));
        advertiser.startAdvertising(
                new AdvertiseSettings.Builder().setConnectable(true).setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY).build(),
                new AdvertiseData.Builder().addServiceUuid(new ParcelUuid(serviceUuid)).build(),
                advertiseCallback);
    }

    public void stop() {
        if (advertiser != null) advertiser.stopAdvertising(advertiseCallback);
        if (gattServer != null) gattServer.close();
        gattServer = null;
        deviceStates.clear();
    }
}
