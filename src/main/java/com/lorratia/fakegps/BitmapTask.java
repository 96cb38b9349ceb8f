package com.lorratia.fakegps;

import android.graphics.Bitmap;

/** Deferred calls with an integer + Bitmap + Activity. */
public final class BitmapTask implements Runnable {
    public final MainActivity activity;
    public final Bitmap bitmap;
    public final int code;
    public final int kind;

    public BitmapTask(int code, MainActivity activity, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.code = code;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                MainActivity.deliverBitmap(code, activity, bitmap);
                break;
            default:
                MainActivity.applyBitmap(code, activity, bitmap);
                break;
        }
    }
}
