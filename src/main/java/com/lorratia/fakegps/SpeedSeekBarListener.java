/*
 * Converts seek bar progress into the activity's movementSpeed and shows the result in the speed
 * label and four preset chips. Every change stores the speed, and a change made by the user also
 * picks the chip whose preset lies within 0.05 of the new speed, or none, and hands it to
 * MainActivity.updateSpeedChips. Touch start and stop do nothing.
 */
package com.lorratia.fakegps;

import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final MainActivity activity;
   public final Button walkChip;
   public final Button cycleChip;
   public final Button carChip;
   public final Button jetChip;

   public SpeedSeekBarListener(MainActivity activity, Button walkChip, Button cycleChip, Button carChip, Button jetChip) {
      this.activity = activity;
      this.walkChip = walkChip;
      this.cycleChip = cycleChip;
      this.carChip = carChip;
      this.jetChip = jetChip;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      MainActivity activity = this.activity;
      // Integer addition happens before the division by 10.0: progress 9 gives (9 + 5) / 10.0 =
      // 1.4, and progress 0 gives 0.5, the lowest speed.
      activity.movementSpeed = (progress + 5) / 10.0;
      TextView speedView = activity.tvSpeed;
      Button selectedChip = null;
      if (speedView != null) {
         // Locale.US fixes the formatting locale, so the text does not change with the device
         // language.
         String speed = String.format(Locale.US, strings.StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{activity.movementSpeed}, 1));
         strings.StringDecoder.decode(new byte[]{}, new byte[]{});
         speedView.setText("Speed: " + speed + "");
         // Changes made in code (fromUser false) update the speed and label but do not touch the
         // chips.
         if (fromUser) {
            // The 0.05 tolerance absorbs floating-point error: progress 9 gives 1.4 (walk), 50
            // gives 5.5, 115 gives 12.0 and 328 gives 33.3; any other progress leaves selectedChip
            // null, and null is what gets passed.
            double walkDelta = Math.abs(activity.movementSpeed - 1.4);
            Button jetChip = this.jetChip;
            Button carChip = this.carChip;
            Button cycleChip = this.cycleChip;
            Button walkChip = this.walkChip;
            // Highlight the preset chip matching the chosen speed, if any
            if (walkDelta < 0.05) {
               selectedChip = walkChip;
            } else if (Math.abs(activity.movementSpeed - 5.5) < 0.05) {
               selectedChip = cycleChip;
            } else if (Math.abs(activity.movementSpeed - 12.0) < 0.05) {
               selectedChip = carChip;
            } else if (Math.abs(activity.movementSpeed - 33.3) < 0.05) {
               selectedChip = jetChip;
            }
            MainActivity.updateSpeedChips(walkChip, cycleChip, carChip, jetChip, selectedChip);
         }
         return;
      }
      // XOR-decode the message with a repeating 8-byte key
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
      // When tvSpeed is null, movementSpeed has already been stored, but the method still ends in
      // this exception.
      Intrinsics.throwUninitializedPropertyAccessException(new String(data, StandardCharsets.UTF_8));
      throw null;
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }
}
