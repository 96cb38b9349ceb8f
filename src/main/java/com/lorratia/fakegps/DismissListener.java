/*
 * Runs one of three MainActivity handlers when a dialog is dismissed, chosen by the tag. Tag 0
 * goes to onBleScanDialogDismissed, 1 goes to onGoPlusSheetDismissed, and any other value goes to
 * onGoPlusFailureWarningDismissed. Each handler receives the activity and the dismissed dialog.
 */
package com.lorratia.fakegps;

import android.content.DialogInterface;

/*  DialogInterface.OnDismissListener type: onDismiss(Landroid/content/DialogInterface;)V   */
public final class DismissListener
        implements DialogInterface.OnDismissListener {
    public DismissListener(MainActivity activity, int tag) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (tag) {
            case 0: {
                MainActivity.onBleScanDialogDismissed(activity, dialogInterface);
                return;
            }
            case 1: {
                MainActivity.onGoPlusSheetDismissed(activity, dialogInterface);
                return;
            }
            default: {
                MainActivity.onGoPlusFailureWarningDismissed(activity, dialogInterface);
                return;
            }
        }
    }

    public final MainActivity activity;
    public final int tag;
}
