/*
 * Wraps one of six MainActivity calls as a Kotlin Function0, picked by the action code. The call
 * runs only when invoke is called, and its result is returned.
 */
package com.lorratia.fakegps;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier implements Function0 {
    public final FragmentActivity activity;
    public final int action;

    public LazyValueSupplier(FragmentActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Codes 0 to 5 cast the held activity to MainActivity, which throws for any other
        // FragmentActivity. Any other code only calls reportFullyDrawn and returns null.
        switch (this.action) {
            case 0:
                return MainActivity.recordCatch((MainActivity) activity);
            case 1:
                return MainActivity.createFavoritesStore((MainActivity) activity);
            case 2:
                return MainActivity.recordSpinFailed((MainActivity) activity);
            case 3:
                return MainActivity.recordSpinSucceeded((MainActivity) activity);
            case 4:
                return MainActivity.createSdk((MainActivity) activity);
            case 5:
                return MainActivity.openBleScanIfAllowedResult((MainActivity) activity);
            default:
                activity.reportFullyDrawn();
                return null;
        }
    }
}
