package com.lorratia.cjson;

import android.content.Context;

import callbacks.ValueFunction;

/** The app's BLE SDK: the central side (scan, connect) and the Go Plus peripheral. */
public final class PickPack {
    public enum PeripheralEventType {
        POKEMON_FOUND, POKESTOP_FOUND, UNKNOWN_POKEMON_FOUND, POKEMON_CAUGHT, NEW_POKEMON_CAUGHT,
        POKEMON_CATCH_FAILED, POKESTOP_SPIN_SUCCEEDED, POKESTOP_SPIN_FAILED
    }

    public final Context context;
    public final PickPackResult listener;

    public PickPack(Context context, PickPackResult listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startScan(ValueFunction onDevice) {
    }

    public void stopScan() {
    }

    public void handleDevice(android.bluetooth.BluetoothDevice device) {
    }

    public void disconnect(String address) {
    }

    public void dispatchCallback(int index, String text) {
        listener.onResult(index, text);
    }

    public void handleEvent(int code, String text, String peripheralId) {
    }
}
