package com.lorratia.fakegps;

import android.content.DialogInterface;

import n3.a_2;

/*  DialogInterface.OnClickListener type: onClick(Landroid/content/DialogInterface;I)V   */
public final class ArgDialogClickListener
        implements DialogInterface.OnClickListener {
    public ArgDialogClickListener(a_2 arg, int tag) {
        this.tag = tag;
        this.arg = arg;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Tag 0 calls onFailureWarningClick and any other tag onFailureWarningConfirmed. Both get
        // the captured arg, the dialog and the button pressed.
        if (tag != 0) {
            MainActivity.onFailureWarningConfirmed(arg, dialogInterface, which);
            return;
        }
        MainActivity.onFailureWarningClick(arg, dialogInterface, which);
    }

    public final a_2 arg;
    public final int tag;
}
