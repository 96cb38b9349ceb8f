package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;

import com.lorratia.cjson.PickPackResult;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The Go Plus peripheral: a GATT server that phones connect to. */
public final class GattPeripheral {
    public static final UUID secondaryServiceUuid = UUID.fromString("e88fb1ed-9806-407e-b5ae-921c9f1a5a7d");
    public static final UUID secondaryNotifyUuid = UUID.fromString("fb31d3ed-3146-4a84-8d26-a81a1b0bd257");

    public BluetoothGattServer gattServer;
    public final Map<String, BluetoothDevice> deviceStates = new ConcurrentHashMap<>();
    public PickPackResult eventListener;
}
