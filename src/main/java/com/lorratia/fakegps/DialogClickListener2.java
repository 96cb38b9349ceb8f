/*
 * Connects a dialog button to either saving or renaming a route, using the EditText that holds the
 * typed name. The first constructor sets tag 0 and keeps a List for onSaveRouteConfirmed. The
 * second sets tag 1 and keeps a GpxRoute for onRenameRouteConfirmed. Because the shared anchor
 * field is an Object, onClick casts it back to the type its tag implies.
 */
package com.lorratia.fakegps;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.List;

/*  DialogInterface.OnClickListener type: onClick(Landroid/content/DialogInterface;I)V   */
public final class DialogClickListener2
        implements DialogInterface.OnClickListener {
    public DialogClickListener2(EditText input, MainActivity activity, List anchor) {
        this.tag = 0;
        this.input = input;
        this.activity = activity;
        this.anchor = anchor;
    }

    public DialogClickListener2(MainActivity activity, GpxRoute target, EditText risky) {
        this.tag = 1;
        this.activity = activity;
        this.anchor = target;
        this.input = risky;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        int current = tag;
        if (current != 0) {
            MainActivity.onRenameRouteConfirmed(activity, (GpxRoute) anchor, input, dialogInterface, index);
            return;
        }
        MainActivity.onSaveRouteConfirmed(input, activity, (List) anchor, dialogInterface, index);
    }

    public final Object anchor;
    public final MainActivity activity;
    public final EditText input;
    public final int tag;
}
