package com.lorratia.fakegps;

import android.graphics.Bitmap;

import com.lorratia.cjson.PickPack;

/**
 * Runnable that either passes a bitmap to MainActivity or forwards an event to PickPack.
 */
public final class DeferredCall implements Runnable {
    public final Object first;
    public final Object second;
    public final int code;
    public final String text;
    public final int kind;

    public DeferredCall(int code, MainActivity activity, Bitmap bitmap, String text) {
        this.kind = 0;
        this.code = code;
        this.first = activity;
        this.second = bitmap;
        this.text = text;
    }

    public DeferredCall(PickPack pickPack, int code, String text, String peripheralId) {
        this.kind = 1;
        this.first = pickPack;
        this.code = code;
        this.text = text;
        this.second = peripheralId;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) first;
                Bitmap bitmap = (Bitmap) second;
                MainActivity.deliverBitmapWithText(code, activity, bitmap, text);
                break;
            }
            default: {
                PickPack pickPack = (PickPack) first;
                String peripheralId = (String) second;
                pickPack.handleEvent(code, text, peripheralId);
                break;
            }
        }
    }
}
