package com.lorratia.fakegps;

import android.bluetooth.BluetoothDevice;

import kotlin.jvm.functions.Function1;

/** Forwards single-argument callbacks to MainActivity handlers. */
public final class DelegateFunction implements Function1 {
    public final MainActivity activity;
    public final int kind;

    public DelegateFunction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object item) {
        switch (kind) {
            case 0:
                return MainActivity.handleBluetoothDevice(activity, (BluetoothDevice) item);
            default:
                double speed = ((Double) item).doubleValue();
                return MainActivity.onJoystickAngleChanged(activity, speed);
        }
    }
}
