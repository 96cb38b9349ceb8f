/*
 * Orders BluetoothDevice objects first by the supplied composite comparator and only on a tie by
 * whether the activity reports each device's address as authorised.
 */
package com.lorratia.fakegps;

import android.bluetooth.BluetoothDevice;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class BluetoothDeviceComparator implements Comparator {
   public final CompositeComparator baseComparator;
   public final MainActivity activity;

   public BluetoothDeviceComparator(CompositeComparator baseComparator, MainActivity activity) {
      this.baseComparator = baseComparator;
      this.activity = activity;
   }

   @Override
   public final int compare(Object first, Object second) {
      int result = this.baseComparator.compare(first, second);
      if (result != 0) {
         return result;
      }
      // Ties are broken with authorised devices first
      String secondAddress = ((BluetoothDevice) second).getAddress();
      MainActivity activity = this.activity;
      // The arguments are swapped on purpose: if first is authed and second is not, this is
      // compareValues(false, true), which is negative, so first sorts earlier; equal flags give 0.
      return ComparisonsKt.compareValues(activity.isDeviceAuthed(secondAddress), activity.isDeviceAuthed(((BluetoothDevice) first).getAddress()));
   }
}
