/*
 * Receives an activity result and forwards it by tag: tag 0 treats the result as a Map for
 * onPermissionsResult, and any other tag treats it as a Uri for onGpxFileSelected.
 */
package com.lorratia.fakegps;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

public final class ResultCallback
        implements ActivityResultCallback {
    public ResultCallback(MainActivity activity, int tag) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override  // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object object) {
        if (tag != 0) {
            MainActivity.onGpxFileSelected(activity, (Uri) object);
            return;
        }
        MainActivity.onPermissionsResult(activity, (Map) object);
    }

    public final MainActivity activity;
    public final int tag;
}
