package com.lorratia.fakegps;

import kotlin.jvm.functions.Function0;

public final class MainActionSupplier implements Function0 {
    public final int kind;
    public final MainActivity activity;
    public final int index;

    public MainActionSupplier(MainActivity mainActivity, int index, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MainActivity.removeMultiJoystickPoint(this.activity, this.index);
            default:
                return MainActivity.removeMultiTeleportPoint(this.activity, this.index);
        }
    }
}
