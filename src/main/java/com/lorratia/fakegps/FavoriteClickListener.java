/*
 * Forwards a click to a MainActivity handler chosen by kind, casting the stored value to match:
 * kind 0 expects a FavoriteLocation for the edit handler, and any other kind a String link for the
 * user-centre link handler.
 */
package com.lorratia.fakegps;

import android.view.View;

public final class FavoriteClickListener implements View.OnClickListener {
   public final int kind;
   public final MainActivity activity;
   /**
    * Its runtime type must fit kind, or onClick fails with ClassCastException.
    */
   public final Object value;

   public FavoriteClickListener(MainActivity activity, Object value, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.value = value;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            FavoriteLocation location = (FavoriteLocation) this.value;
            MainActivity.onFavoriteEditClicked(this.activity, location, view);
            return;
         }
         default: {
            String link = (String) this.value;
            MainActivity.onUserCenterLinkClicked(this.activity, link, view);
            return;
         }
      }
   }
}
