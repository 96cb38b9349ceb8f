package com.lorratia.fakegps;

import android.net.Uri;

import c.b_2;

import java.util.Map;

/*  ActivityResultCallback type: a(Ljava/lang/Object;)V   */
public final class ResultCallback
        implements b_2 {
    public ResultCallback(MainActivity activity, int tag) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override  // c.b_2
    public final void a(Object object) {
        // Tag 0 expects a Map from a permissions request. Any other tag expects the Uri of a
        // chosen GPX file.
        if (tag != 0) {
            MainActivity.onGpxFileSelected((MainActivity) activity, (Uri) object);
            return;
        }
        MainActivity.onPermissionsResult((MainActivity) activity, (Map) object);
    }

    public final MainActivity activity;
    public final int tag;
}
