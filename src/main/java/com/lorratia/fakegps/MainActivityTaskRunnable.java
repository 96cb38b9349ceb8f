/*
 * Packs a MainActivity and an integer action into one Runnable so that many different activity
 * tasks can be posted wherever a plain Runnable is accepted. run switches on action and either
 * calls the matching static MainActivity method or performs a short update itself. A few actions
 * refresh the position label, the map marker and the camera from the activity's current latitude
 * and longitude, and others refresh the multi-point route rows using the movement or teleport
 * index. The instance holds nothing beyond its two final fields, so the same object can be posted
 * more than once.
 */
package com.lorratia.fakegps;

import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class MainActivityTaskRunnable implements Runnable {
   /**
    * Chooses the branch in run; 0 to 24 have their own cases, and any other value, negative
    * included, runs the default row update with multiTeleportIndex.
    */
   public final int action;
   public final MainActivity activity;

   public MainActivityTaskRunnable(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int action = this.action;
      MainActivity activity = this.activity;
      // Each action value selects one task to run on the activity
      switch (action) {
         // Cases 0 to 16 forward straight to a static MainActivity method that takes only the
         // activity; all of the work happens there.
         case 0:
            MainActivity.onDiscoveryStarted(activity);
            return;
         case 1:
            MainActivity.handleLogout(activity);
            return;
         case 2:
            MainActivity.onMainTaskDone(activity);
            return;
         case 3:
            MainActivity.onLoginUiRefreshed(activity);
            return;
         case 4:
            MainActivity.onTeleportToFirstPointRequested(activity);
            return;
         case 5:
            MainActivity.onPositionUpdateTick(activity);
            return;
         case 6:
            MainActivity.closeUserCenterOnRequest(activity);
            return;
         case 7:
            MainActivity.onUserCenterClosed(activity);
            return;
         case 8:
            MainActivity.onFetchInitialLocation(activity);
            return;
         case 9:
            MainActivity.onProfileSpRegistered(activity);
            return;
         case 10:
            MainActivity.onBlePanelRefreshed(activity);
            return;
         case 11:
            MainActivity.slideInUserCenterPanel(activity);
            return;
         case 12:
            MainActivity.toggleGoPlusStatsExpanded(activity);
            return;
         case 13:
            MainActivity.toggleDashboard(activity);
            return;
         case 14:
            MainActivity.onStatusRefreshed(activity);
            return;
         case 15:
            MainActivity.onConnectingDialogDismissed(activity);
            return;
         case 16:
            MainActivity.handlePeripheralStopped(activity);
            return;
         case 17:
            // Passes true with multiMovementIndex; case 19 does exactly the same, while case 23
            // and the default pass false with multiTeleportIndex.
            activity.updateActiveMultiPointRows(true, activity.multiMovementIndex);
            return;
         case 18: {
            MainActivity target = this.activity;
            // The label refresh runs only when tvPosition is set; when it is null, control falls
            // to throwUninitializedPropertyAccessException below, so the action ends in an
            // exception instead of a refresh.
            TextView positionView = target.tvPosition;
            if (positionView != null) {
               // Each coordinate is formatted on its own, with a one-element argument array, and
               // both results are joined into the label text.
               String lat = String.format(strings.StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{target.currentLat}, 1));
               strings.StringDecoder.decode(new byte[]{}, new byte[]{});
               String lng = String.format(strings.StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{target.currentLng}, 1));
               strings.StringDecoder.decode(new byte[]{}, new byte[]{});
               positionView.setText("Position: " + lat + ", " + lng);
               // The marker is redrawn first, then the camera is moved to the same currentLat and
               // currentLng with false as the third argument.
               target.updateMarkerInJS();
               target.moveCameraInJS(target.currentLat, target.currentLng, false);
               return;
            }
            // XOR-decode the message with a repeating 8-byte key
            byte[] data = {};
            byte[] key = {};
            int index = 0;
            int keyIndex = 0;
            // Bounding the loop by the shorter array keeps both array reads in range, and keyIndex
            // returns to 0 after every 8 steps.
            while (index < Math.min(data.length, key.length)) {
               if (keyIndex >= 8) {
                  keyIndex = 0;
               }
               data[index] ^= key[keyIndex];
               index++;
               keyIndex++;
            }
            // throwUninitializedPropertyAccessException always throws, so the throw null after it
            // is never reached.
            Intrinsics.throwUninitializedPropertyAccessException(new String(data, StandardCharsets.UTF_8));
            throw null;
         }
         case 19:
            activity.updateActiveMultiPointRows(true, activity.multiMovementIndex);
            return;
         // Cases 20 and 21 run identical steps and end by showing the resulting text as a short
         // toast over the activity.
         case 20: {
            byte[] data = {};
            byte[] key = {};
            int index = 0;
            int keyIndex = 0;
            while (index < Math.min(data.length, key.length)) {
               if (keyIndex >= 8) {
                  keyIndex = 0;
               }
               data[index] ^= key[keyIndex];
               index++;
               keyIndex++;
            }
            Toast.makeText(activity, new String(data, StandardCharsets.UTF_8), Toast.LENGTH_SHORT).show();
            return;
         }
         case 21: {
            byte[] data = {};
            byte[] key = {};
            int index = 0;
            int keyIndex = 0;
            while (index < Math.min(data.length, key.length)) {
               if (keyIndex >= 8) {
                  keyIndex = 0;
               }
               data[index] ^= key[keyIndex];
               index++;
               keyIndex++;
            }
            Toast.makeText(activity, new String(data, StandardCharsets.UTF_8), Toast.LENGTH_SHORT).show();
            return;
         }
         // Same steps as case 18: refresh the label, marker and camera when tvPosition is set,
         // otherwise end in the exception.
         case 22: {
            MainActivity target = this.activity;
            TextView positionView = target.tvPosition;
            if (positionView != null) {
               String lat = String.format(strings.StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{target.currentLat}, 1));
               strings.StringDecoder.decode(new byte[]{}, new byte[]{});
               String lng = String.format(strings.StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{target.currentLng}, 1));
               strings.StringDecoder.decode(new byte[]{}, new byte[]{});
               positionView.setText("Position: " + lat + ", " + lng);
               target.updateMarkerInJS();
               target.moveCameraInJS(target.currentLat, target.currentLng, false);
               return;
            }
            byte[] data = {};
            byte[] key = {};
            int index = 0;
            int keyIndex = 0;
            while (index < Math.min(data.length, key.length)) {
               if (keyIndex >= 8) {
                  keyIndex = 0;
               }
               data[index] ^= key[keyIndex];
               index++;
               keyIndex++;
            }
            Intrinsics.throwUninitializedPropertyAccessException(new String(data, StandardCharsets.UTF_8));
            throw null;
         }
         case 23:
            activity.updateActiveMultiPointRows(false, activity.multiTeleportIndex);
            return;
         // Same steps as cases 18 and 22, repeated for this action value.
         case 24: {
            MainActivity target = this.activity;
            TextView positionView = target.tvPosition;
            if (positionView != null) {
               String lat = String.format(strings.StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{target.currentLat}, 1));
               strings.StringDecoder.decode(new byte[]{}, new byte[]{});
               String lng = String.format(strings.StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{target.currentLng}, 1));
               strings.StringDecoder.decode(new byte[]{}, new byte[]{});
               positionView.setText("Position: " + lat + ", " + lng);
               target.updateMarkerInJS();
               target.moveCameraInJS(target.currentLat, target.currentLng, false);
               return;
            }
            byte[] data = {};
            byte[] key = {};
            int index = 0;
            int keyIndex = 0;
            while (index < Math.min(data.length, key.length)) {
               if (keyIndex >= 8) {
                  keyIndex = 0;
               }
               data[index] ^= key[keyIndex];
               index++;
               keyIndex++;
            }
            Intrinsics.throwUninitializedPropertyAccessException(new String(data, StandardCharsets.UTF_8));
            throw null;
         }
         // The default performs the same update as case 23.
         default:
            activity.updateActiveMultiPointRows(false, activity.multiTeleportIndex);
            return;
      }
   }
}
