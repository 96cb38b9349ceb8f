/*
 * Carries a latitude and longitude pair, plus a sheet or a view, to a MainActivity click handler
 * picked by the tag. The first constructor takes the tag from the caller and stores a
 * BottomSheetDialog. The second constructor always uses tag 2 and stores a View. onClick casts the
 * stored object back to the type its branch needs and forwards it with the coordinates and the
 * clicked view.
 */
package com.lorratia.fakegps;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/*  View.OnClickListener type: onClick(Landroid/view/View;)V   */
public final class CoordinateClickListener
        implements View.OnClickListener {
    public CoordinateClickListener(
                            MainActivity activity,
                            double latitude,
                            double longitude,
                            BottomSheetDialog sheet,
                            int tag) {
        // For tags 0 and 1, which cast sheet back to BottomSheetDialog. The field is a KeyEvent.Callback so
        // it can hold either that or a View.
        this.tag = tag;
        this.activity = activity;
        this.lat = latitude;
        this.lon = longitude;
        this.sheet = sheet;
    }

    public CoordinateClickListener(View risky, double lat, double lon,
                            MainActivity activity) {
        // Fixing the tag at 2 means onClick always takes the default branch, which casts the
        // stored object to View for onSheetAddToMultiClicked.
        this.tag = 2;
        this.sheet = risky;
        this.lat = lat;
        this.lon = lon;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch (tag) {
            case 0: {
                // The coordinates pass through unchanged, and the cast holds because tags 0 and 1
                // come only from the constructor that stores a BottomSheetDialog.
                MainActivity.onTeleportBottomSheetClick(activity, lat, lon, (BottomSheetDialog) sheet, view);
                return;
            }
            case 1: {
                MainActivity.onSheetFavoriteClicked(activity, lat, lon, (BottomSheetDialog) sheet, view);
                return;
            }
            default: {
                MainActivity.onSheetAddToMultiClicked((View) sheet, lat, lon, activity, view);
                return;
            }
        }
    }

    public final MainActivity activity;
    public final double lat;
    public final double lon;
    public final KeyEvent.Callback sheet;
    public final int tag;
}
