/*
 * Handles a tap on a Bluetooth device row by either disconnecting or connecting, decided by a flag
 * fixed at construction. With the flag set, it asks the activity's PickPack instance to disconnect
 * the device by its address and shows a short toast. Otherwise it hands the device and the adapter
 * to the activity's connectBleDevice. The activity's sdk field is read at click time, so a value
 * assigned after this listener was built is still seen.
 */
package com.lorratia.fakegps;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.Toast;

import com.lorratia.cjson.PickPack;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.StandardCharsets;

/*  View.OnClickListener type: onClick(Landroid/view/View;)V   */
public final class DeviceClickListener
        implements View.OnClickListener {
    public DeviceClickListener(boolean connected, MainActivity activity, BluetoothDevice device, BleDeviceAdapter deviceAdapter) {
        this.alreadyConnected = connected;
        this.activity = activity;
        this.device = device;
        this.deviceAdapter = deviceAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (alreadyConnected) {
            PickPack sdk = activity.sdk;
            if (sdk != null) {
                sdk.disconnect(device.getAddress());
                String name = device.getName();
                // The toast names the device when it has a name; a device whose getName returns
                // null is shown by its address instead.
                Toast.makeText(activity, "Disconnecting " + (name != null ? name : device.getAddress()), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no SDK, the text is decoded in place with the repeating 8-byte key and handed
            // to Intrinsics.throwUninitializedPropertyAccessException. This branch never returns normally.
            byte[] xorText = {-14, 33, -2};
            byte[] xorKey = {-127, 69, -107, -80, -27, 98, -46, 85};
            int length = xorText.length;
            int keyLength = xorKey.length;
            for (int i = 0; i < length; i++) {
                xorText[i] = (byte) (xorText[i] ^ xorKey[i % keyLength]);
            }
            Intrinsics.throwUninitializedPropertyAccessException(new String(xorText, StandardCharsets.UTF_8));
            throw null;
        }
        activity.connectBleDevice(device, deviceAdapter);
    }

    public final BleDeviceAdapter deviceAdapter;
    public final boolean alreadyConnected;
    public final BluetoothDevice device;
    public final MainActivity activity;
}
