package com.lorratia.fakegps;

import android.view.View;

import callbacks.Action;

/** Click listener that forwards to MainActivity handlers. */
public final class ClickDelegate implements View.OnClickListener {
    public final Action activity;
    public final int kind;

    public ClickDelegate(Action activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                MainActivity.openDeveloperOptions(activity, view);
                break;
            default:
                MainActivity.openAppSettings(activity, view);
                break;
        }
    }
}
