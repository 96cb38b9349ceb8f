package com.lorratia.fakegps;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/*  DialogInterface.OnClickListener type: onClick(Landroid/content/DialogInterface;I)V   */
public final class ObjectDialogClickListener
        implements DialogInterface.OnClickListener {
    /**
     * Sets tag 0: target is the EditText passed to onGoToCoordinatesConfirmed.
     */
    public ObjectDialogClickListener(EditText risky, MainActivity activity) {
        this.tag = 0;
        this.target = risky;
        this.activity = activity;
    }

    /**
     * Sets tag 1: target is a BottomSheetDialog for onClearGoPlusHistoryConfirmed. The field is a KeyEvent.Callback so
     * it can hold either.
     */
    public ObjectDialogClickListener(MainActivity activity, BottomSheetDialog sheet) {
        this.tag = 1;
        this.activity = activity;
        this.target = sheet;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (tag != 0) {
            MainActivity.onClearGoPlusHistoryConfirmed(activity, (BottomSheetDialog) target, dialogInterface, which);
            return;
        }
        MainActivity.onGoToCoordinatesConfirmed((EditText) target, activity, dialogInterface, which);
    }

    public final MainActivity activity;
    public final int tag;
    public final KeyEvent.Callback target;
}
