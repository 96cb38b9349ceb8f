/*
 * Binds a FavoriteLocation and a Dialog to a click and hands both, with the clicked view, to
 * MainActivity: kind 0 goes to the favourite-selected handler and any other kind to the delete
 * handler.
 */
package com.lorratia.fakegps;

import android.app.Dialog;
import android.view.View;

public final class FavoriteDialogClickListener implements View.OnClickListener {
   public final int kind;
   public final MainActivity activity;
   public final FavoriteLocation location;
   /**
    * The same dialog object is passed to both handlers; this listener itself never shows or
    * dismisses it.
    */
   public final Dialog dialog;

   public FavoriteDialogClickListener(MainActivity activity, FavoriteLocation location, Dialog dialog, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.location = location;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            FavoriteLocation location = this.location;
            Dialog dialog = this.dialog;
            MainActivity.onFavoriteSelectedFromList(this.activity, location, dialog, view);
            return;
         }
         // Every kind other than 0 lands here, so a wrong kind value leads to the delete handler
         // rather than to selection.
         default: {
            FavoriteLocation location = this.location;
            Dialog dialog = this.dialog;
            MainActivity.onFavoriteDeleteClicked(this.activity, location, dialog, view);
            return;
         }
      }
   }
}
