/*
 * Sends one click to one of three MainActivity sheet handlers. The action code fixed at
 * construction picks the handler, which gets the held dialog and the clicked view.
 */
package com.lorratia.fakegps;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActionClickListener implements View.OnClickListener {
    public final BottomSheetDialog target;
    public final int action;

    public ActionClickListener(BottomSheetDialog dialog, int i) {
        this.action = i;
        this.target = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 and 1 pick the routes-close and edit-favorite-cancel handlers. Any other value,
        // not just 2, falls through to the teleport-close handler.
        switch (this.action) {
            case 0: MainActivity.onRoutesSheetCloseClicked(target, view); break;
            case 1: MainActivity.onEditFavoriteCancelClicked(target, view); break;
            default: MainActivity.onTeleportSheetCloseClicked(target, view); break;
        }
    }
}
