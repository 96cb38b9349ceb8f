package com.lorratia.cjson;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorratia.fakegps.BluetoothCallbackRunnable;
import com.lorratia.fakegps.ObjectTaskRunnable;

import kotlin.jvm.functions.Function1;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.ble.GattPeripheral;

/** The app's BLE SDK: the central side (scan, connect) and the Go Plus peripheral. */
public final class PickPack {
    /** The peripheral's event codes are these ordinals. */
    public enum PeripheralEventType {
        POKEMON_FOUND, POKESTOP_FOUND, UNKNOWN_POKEMON_FOUND, POKEMON_CAUGHT, NEW_POKEMON_CAUGHT,
        POKEMON_CATCH_FAILED, POKESTOP_SPIN_SUCCEEDED, POKESTOP_SPIN_FAILED
    }

    public final Context context;
    public final PickPackResult listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    public GattPeripheral peripheral;
    final Set<String> handedOn = new HashSet<>();
    Function1 onDevice;

    final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handler.post(new BluetoothCallbackRunnable(PickPack.this, 2, result.getDevice()));
        }
    };

    final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                listener.onConnectionState(address, "connected");
                handler.post(new ObjectTaskRunnable(PickPack.this, 5, "Discovering services", 1));
                gatt.discoverServices();
                return;
            }
            gatts.remove(address);
            gatt.close();
            listener.onConnectionState(address, "disconnected");
            if (status != BluetoothGatt.GATT_SUCCESS) {
                handler.post(new ObjectTaskRunnable(PickPack.this, 1, address, 1));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (gatt.getService(GattPeripheral.serviceUuid) != null) {
                handler.post(new ObjectTaskRunnable(PickPack.this, 2, gatt.getDevice().getAddress(), 1));
            }
        }
    };

    public PickPack(Context context, PickPackResult listener) {
        this.context = context;
        this.listener = listener;
    }

    BluetoothAdapter adapter() {
        return context.getSystemService(BluetoothManager.class).getAdapter();
    }

    /** Scans until stopScan; each device found is handed to onDevice once. */
    public void startScan(Function1 onDevice) {
        this.onDevice = onDevice;
        handedOn.clear();
        adapter().getBluetoothLeScanner().startScan(scanCallback);
    }

    public void stopScan() {
        if (adapter().getBluetoothLeScanner() != null) adapter().getBluetoothLeScanner().stopScan(scanCallback);
    }

    public void handleDevice(BluetoothDevice device) {
        if (handedOn.add(device.getAddress())) onDevice.invoke(device);
    }

    public void connect(String address) {
        dispatchCallback(0, address);
        gatts.put(address, adapter().getRemoteDevice(address).connectGatt(context, false, gattCallback));
    }

    public void disconnect(String address) {
        BluetoothGatt gatt = gatts.remove(address);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        listener.onConnectionState(address, "disconnected");
    }

    public void dispatchCallback(int index, String text) {
        listener.onResult(index, text);
    }

    public void startPeripheral() {
        stopPeripheral();
        peripheral = new GattPeripheral(this);
        peripheral.start();
    }

    public void stopPeripheral() {
        if (peripheral != null) peripheral.stop();
    }

    /** Turns a peripheral's event code into its PeripheralEventType; an unknown code is only reported as status. */
    public void handleEvent(int code, String text, String peripheralId) {
        PeripheralEventType[] types = PeripheralEventType.values();
        if (code < 0 || code >= types.length) {
            listener.onResult(3, "Unknown event " + code + " from " + text);
            return;
        }
        listener.onPeripheralEvent(peripheralId, types[code]);
    }
}
