package com.lorratia.fakegps;

public final class DelayedCall implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String address;
    public final String detail;

    public DelayedCall(MainActivity mainActivity, String address, String detail) {
        this.kind = 1;
        this.activity = mainActivity;
        this.address = address;
        this.detail = detail;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity.applyDeviceConnectionState(this.activity, this.address, this.detail);
                break;
            default:
                MainActivity.applyPeripheralConnected(this.activity, this.address, this.detail);
                break;
        }
    }

    public DelayedCall(String address, String detail, MainActivity mainActivity) {
        this.kind = 0;
        this.address = address;
        this.detail = detail;
        this.activity = mainActivity;
    }
}
