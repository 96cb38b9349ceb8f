/*
 * Lets one listener class serve many buttons: each instance is built with a fixed kind, and
 * onClick forwards the activity and the clicked view to the static MainActivity handler that kind
 * selects. The handlers cover BLE device, scan and permission controls, favourites, the user
 * centre and login, the Go Plus panel, multi-point routes and GPX import, speed changes and
 * collapsing.
 */
package com.lorratia.fakegps;

import android.view.View;

public final class MainButtonClickListener implements View.OnClickListener {
   /**
    * Set once at construction; values 0 to 28 each map to their own handler, and any other value,
    * negative included, falls to the default save-favourite handler, so an out-of-range kind saves
    * a favourite instead of failing.
    */
   public final int kind;
   public final MainActivity activity;

   public MainButtonClickListener(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Activity and view are passed through unchanged and no state changes between clicks, so one
      // instance can be attached to several views that share a kind.
      switch (this.kind) {
         case 0:
            MainActivity.onBleDevicesClicked(this.activity, view);
            return;
         case 1:
            MainActivity.onBleRescanClicked(this.activity, view);
            return;
         case 2:
            MainActivity.onFavoritesClicked(this.activity, view);
            return;
         case 3:
            MainActivity.onUserCenterClicked(this.activity, view);
            return;
         case 4:
            MainActivity.onLoginClicked(this.activity, view);
            return;
         case 5:
            MainActivity.onLogoutClicked(this.activity, view);
            return;
         case 6:
            MainActivity.onRefreshProfileClicked(this.activity, view);
            return;
         case 7:
            MainActivity.onUserCenterCloseClicked(this.activity, view);
            return;
         case 8:
            MainActivity.onGoPlusClicked(this.activity, view);
            return;
         case 9:
            MainActivity.onGoPlusStartStopClicked(this.activity, view);
            return;
         case 10:
            MainActivity.onPressButtonClicked(this.activity, view);
            return;
         case 11:
            MainActivity.onGoPlusStatsClicked(this.activity, view);
            return;
         case 12:
            MainActivity.onGoPlusResetClicked(this.activity, view);
            return;
         case 13:
            MainActivity.onGoPlusCloseClicked(this.activity, view);
            return;
         case 14:
            MainActivity.onEnableBluetoothClicked(this.activity, view);
            return;
         case 15:
            MainActivity.onBleScanToggleClicked(this.activity, view);
            return;
         case 16:
            MainActivity.onDisconnectAllClicked(this.activity, view);
            return;
         case 17:
            MainActivity.onBleCloseClicked(this.activity, view);
            return;
         case 18:
            MainActivity.onBlePermissionsClicked(this.activity, view);
            return;
         case 19:
            MainActivity.onRoutesClicked(this.activity, view);
            return;
         case 20:
            MainActivity.onImportGpxClicked(this.activity, view);
            return;
         case 21:
            MainActivity.onMultiStartClicked(this.activity, view);
            return;
         case 22:
            MainActivity.onAddCurrentPointClicked(this.activity, view);
            return;
         case 23:
            MainActivity.onMultiStopClicked(this.activity, view);
            return;
         case 24:
            MainActivity.onNextSpeedClicked(this.activity, view);
            return;
         case 25:
            MainActivity.onClearRouteClicked(this.activity, view);
            return;
         case 26:
            MainActivity.onFirstPointClicked(this.activity, view);
            return;
         case 27:
            MainActivity.onMultiRecenterClicked(this.activity, view);
            return;
         case 28:
            MainActivity.onCollapseClicked(this.activity, view);
            return;
         // Handles kind 29 and every value not listed above.
         default:
            MainActivity.onSaveFavoriteClicked(this.activity, view);
            return;
      }
   }
}
