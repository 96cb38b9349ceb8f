/*
 * Passes a dialog button click to one of two MainActivity handlers, chosen by the tag, along with
 * the stored Function0, the dialog and the button index.
 */
package com.lorratia.fakegps;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/*  DialogInterface.OnClickListener type: onClick(Landroid/content/DialogInterface;I)V   */
public final class ArgDialogClickListener
        implements DialogInterface.OnClickListener {
    public ArgDialogClickListener(Function0 arg, int tag) {
        this.tag = tag;
        this.arg = arg;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every non-zero tag goes to onFailureWarningConfirmed, and only 0 reaches
        // onFailureWarningClick.
        if (tag != 0) {
            MainActivity.onFailureWarningConfirmed(arg, dialogInterface, which);
            return;
        }
        MainActivity.onFailureWarningClick(arg, dialogInterface, which);
    }

    public final Function0 arg;
    public final int tag;
}
