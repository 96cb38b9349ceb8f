/*
 * Routes a click on a bottom sheet entry to one of two static MainActivity handlers, passing the
 * activity, the sheet and the clicked view; kind 0 picks the BLE sheet close handler.
 */
package com.lorratia.fakegps;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class EntryClickListener implements View.OnClickListener {
   public final int kind;
   public final MainActivity activity;
   public final BottomSheetDialog entry;

   public EntryClickListener(MainActivity activity, BottomSheetDialog entry, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.entry = entry;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            MainActivity.onBleSheetCloseClicked(this.activity, this.entry, view);
            return;
         // Any kind other than 0, negative values included, reaches the Go Plus history handler.
         default:
            MainActivity.onGoPlusHistoryClicked(this.activity, this.entry, view);
            return;
      }
   }
}
