/*
 * Bundles a target, an argument and an integer kind into one Runnable so that several unrelated
 * callbacks can be posted through a single class. run casts target and argument according to kind
 * and forwards them. Kinds 0 and 2 hand a BluetoothDevice to the activity or to a PickPack. Kind 3
 * runs a task and then calls a() on its executor, kind 4 sends a two-byte notification to a
 * connected device, and kinds from 5 up, or below 0, pass the peripheral's event listener to a
 * Consumer.
 */
package com.lorratia.fakegps;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.graphics.Typeface;

import app.ble.GattPeripheral;

import com.lorratia.cjson.PickPack;
import com.lorratia.cjson.PickPackResult;

import java.util.function.Consumer;

public final class BluetoothCallbackRunnable implements Runnable {
   /**
    * Selects the branch in run; the caller must pair it with a target and argument of the types
    * that branch casts to, or run throws ClassCastException.
    */
   public final int kind;
   public final Object target;
   public final Object argument;

   public BluetoothCallbackRunnable(Object target, int kind, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            MainActivity.handleDeviceFound((MainActivity) this.target, (BluetoothDevice) this.argument);
            return;
         case 1:
            ((d0.b_2) this.target).h((Typeface) this.argument);
            return;
         case 2:
            ((PickPack) this.target).handleDevice((BluetoothDevice) this.argument);
            return;
         case 3: {
            g.h0 executor = (g.h0) this.target;
            Runnable task = (Runnable) this.argument;
            try {
               // The finally block calls a() on the executor whether the task returns normally or
               // throws, and any exception still propagates afterwards.
               task.run();
            } finally {
               executor.a();
            }
            return;
         }
         case 4: {
            GattPeripheral peripheral = (GattPeripheral) this.target;
            BluetoothDevice device = (BluetoothDevice) this.argument;
            byte[] value = new byte[]{3, (byte) -1};
            // Nothing is sent unless the GATT server exists, the device is non-null and its
            // address is a key in deviceStates; the service and characteristic lookups below
            // likewise end quietly when they return null.
            if (peripheral.gattServer != null && device != null && peripheral.deviceStates.containsKey(device.getAddress())) {
               BluetoothGattService service = peripheral.gattServer.getService(GattPeripheral.secondaryServiceUuid);
               if (service != null) {
                  BluetoothGattCharacteristic characteristic = service.getCharacteristic(GattPeripheral.secondaryNotifyUuid);
                  if (characteristic != null) {
                     // Locking the characteristic keeps setValue and the notify that reads that
                     // value together against other code synchronizing on the same object; false
                     // asks for a notification rather than a confirmed indication.
                     synchronized (characteristic) {
                        characteristic.setValue(value);
                        peripheral.gattServer.notifyCharacteristicChanged(device, characteristic, false);
                     }
                  }
               }
            }
            return;
         }
         default: {
            GattPeripheral peripheral = (GattPeripheral) this.target;
            Consumer consumer = (Consumer) this.argument;
            PickPackResult listener = peripheral.eventListener;
            // With no listener set the consumer is skipped, so an event posted before a listener
            // exists is dropped rather than queued.
            if (listener != null) {
               consumer.accept(listener);
            }
            return;
         }
      }
   }
}
