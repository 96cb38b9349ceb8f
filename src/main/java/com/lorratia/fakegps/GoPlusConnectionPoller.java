package com.lorratia.fakegps;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;

import kotlin.Result;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Polls the connected GATT server devices every second and refreshes the Go Plus UI when the pending count changes. */
public final class GoPlusConnectionPoller implements Runnable {
    public final MainActivity activity;

    public GoPlusConnectionPoller(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.goPlusRunning) return;
        Object raw;
        try {
            BluetoothManager bm =
                    activity.getSystemService(BluetoothManager.class);
            List<BluetoothDevice> sockets = bm != null
                    ? bm.getConnectedDevices(BluetoothProfile.GATT_SERVER) : null;
            raw = sockets != null ? Integer.valueOf(sockets.size()) : Integer.valueOf(0);
        } catch (Throwable t) {
            raw = new Result.Failure(t);
        }
        Integer connected = raw instanceof Result.Failure
                ? Integer.valueOf(activity.goPlusClients.size())  // fallback to clients count
                : (Integer) raw;

        int clients = activity.goPlusClients.size();
        int added = connected - clients;
        if (added < 0) added = 0;
        if (added != activity.goPlusConnectingCount) {
            activity.goPlusConnectingCount = added;
            // XOR-decodes a status string; the result is not used
            byte[] data = {};
            byte[] key = {};
            int index = 0;
            int keyIndex = 0;
            while (index < Math.min(data.length, key.length)) {
                if (keyIndex >= 8) {
                    keyIndex = 0;
                }
                data[index] ^= key[keyIndex];
                index++;
                keyIndex++;
            }
            Charset charset = StandardCharsets.UTF_8;
            new String(data, charset);
            activity.goPlusClients.size();
            activity.updateGoPlusUi();
        }
        activity.handler.postDelayed(this, 1000L);
    }
}
