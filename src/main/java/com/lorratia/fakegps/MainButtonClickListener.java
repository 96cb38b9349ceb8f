package com.lorratia.fakegps;

import android.view.View;

public final class MainButtonClickListener implements View.OnClickListener {
   public final int kind;
   public final MainActivity activity;

   public MainButtonClickListener(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            MainActivity.onBleScanClick(this.activity, view);
            return;
         case 1:
            MainActivity.onBleScanDialogClicked(this.activity, view);
            return;
         case 2:
            MainActivity.onActionButtonClicked(this.activity, view);
            return;
         case 3:
            MainActivity.onLoginUiButtonClicked(this.activity, view);
            return;
         case 4:
            MainActivity.onLoginClicked(this.activity, view);
            return;
         case 5:
            MainActivity.onLoginUiAltClicked(this.activity, view);
            return;
         case 6:
            MainActivity.onLoginUiClicked(this.activity, view);
            return;
         case 7:
            MainActivity.setupLoginUi2(this.activity, view);
            return;
         case 8:
            MainActivity.onGoPlusSheetButtonClicked(this.activity, view);
            return;
         case 9:
            MainActivity.onGoPlusSheetToggled(this.activity, view);
            return;
         case 10:
            MainActivity.showGoPlusSheet2(this.activity, view);
            return;
         case 11:
            MainActivity.onGoPlusSheetOpened(this.activity, view);
            return;
         case 12:
            MainActivity.onGoPlusSheetClick(this.activity, view);
            return;
         case 13:
            MainActivity.onSheetButtonClicked(this.activity, view);
            return;
         case 14:
            MainActivity.setupBlePanel2(this.activity, view);
            return;
         case 15:
            MainActivity.onBleScanClicked(this.activity, view);
            return;
         case 16:
            MainActivity.onBlePanelActionClicked(this.activity, view);
            return;
         case 17:
            MainActivity.onBlePanelClick(this.activity, view);
            return;
         case 18:
            MainActivity.onBleSetupClicked(this.activity, view);
            return;
         case 19:
            MainActivity.onDashboardRouteClicked(this.activity, view);
            return;
         case 20:
            MainActivity.setupControlDashboardAction(this.activity, view);
            return;
         case 21:
            MainActivity.onDashboardMultiClicked(this.activity, view);
            return;
         case 22:
            MainActivity.onDashboardActionClicked(this.activity, view);
            return;
         case 23:
            MainActivity.onDashboardStopClicked(this.activity, view);
            return;
         case 24:
            MainActivity.onDashboardSpeedClicked(this.activity, view);
            return;
         case 25:
            MainActivity.onControlDashboardClick(this.activity, view);
            return;
         case 26:
            MainActivity.onDashboardTeleportClicked(this.activity, view);
            return;
         case 27:
            MainActivity.onDashboardButtonClicked(this.activity, view);
            return;
         case 28:
            MainActivity.onOverlayButtonClicked(this.activity, view);
            return;
         default:
            MainActivity.onPanelButtonClicked(this.activity, view);
            return;
      }
   }
}
