package com.lorratia.fakegps;

import android.view.View;

import u1.ActionSheetDialog;

public final class ActionClickListener implements View.OnClickListener {
    public final ActionSheetDialog target;
    public final int action;

    public ActionClickListener(ActionSheetDialog dialog, int i) {
        this.action = i;
        this.target = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: MainActivity.onGpxRouteClicked(target, view); break;
            case 1: MainActivity.onEditFavoriteClicked(target, view); break;
            default: MainActivity.onActionSheetButtonClicked(target, view); break;
        }
    }
}
