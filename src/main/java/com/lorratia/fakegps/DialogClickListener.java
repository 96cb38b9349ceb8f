package com.lorratia.fakegps;

import android.content.DialogInterface;

/**
 * Dialog button listener that forwards to MainActivity handlers.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public DialogClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                MainActivity.onLoopCountChosen(activity, dialog, which);
                break;
            case 1:
                MainActivity.onClearListConfirmed(activity, dialog, which);
                break;
            default:
                MainActivity.onLogoutConfirmed(activity, dialog, which);
                break;
        }
    }
}
