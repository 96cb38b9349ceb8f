package com.lorratia.fakegps;

import android.bluetooth.BluetoothDevice;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import kotlin.comparisons.ComparisonsKt;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;

public final class CompositeComparator implements Comparator {
    public final int kind;
    public final Object target;

    public CompositeComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.Comparator
    public final int compare(Object instance, Object instance2) {
        int compare;
        switch (this.kind) {
            case 0:
                compare = ((SortComparator) this.target).compare(instance, instance2);
                return compare == 0 ? ComparisonsKt.compareValues(Long.valueOf(((FavoriteLocation) instance2).getTimestamp()), Long.valueOf(((FavoriteLocation) instance).getTimestamp())) : compare;
            case 1:
                compare = ((SortComparator) this.target).compare(instance, instance2);
                return compare == 0 ? ComparisonsKt.compareValues(Long.valueOf(((GpxRoute) instance2).importedAtMillis), Long.valueOf(((GpxRoute) instance).importedAtMillis)) : compare;
            case 2:
                return ComparisonsKt.compareValues(Boolean.valueOf(((MainActivity) this.target).isDeviceConnected(((BluetoothDevice) instance2).getAddress())), Boolean.valueOf(((MainActivity) this.target).isDeviceConnected(((BluetoothDevice) instance).getAddress())));
            case 3: {
                compare = ((BluetoothDeviceComparator) this.target).compare(instance, instance2);
                if (compare == 0) {
                    String name = ((BluetoothDevice) instance).getName();
                    if (name == null) {
                        byte[] encoded = {};
                        byte[] key = {};
                        int index = 0;
                        int keyIndex = 0;
                        while (index < Math.min(encoded.length, key.length)) {
                            if (keyIndex >= 8) {
                                keyIndex = 0;
                            }
                            encoded[index] ^= key[keyIndex];
                            index++;
                            keyIndex++;
                        }
                        name = new String(encoded, StandardCharsets.UTF_8);
                    }
                    String otherName = ((BluetoothDevice) instance2).getName();
                    if (otherName == null) {
                        byte[] encoded = {};
                        byte[] key = {};
                        int index = 0;
                        int keyIndex = 0;
                        while (index < Math.min(encoded.length, key.length)) {
                            if (keyIndex >= 8) {
                                keyIndex = 0;
                            }
                            encoded[index] ^= key[keyIndex];
                            index++;
                            keyIndex++;
                        }
                        otherName = new String(encoded, StandardCharsets.UTF_8);
                    }
                    compare = ComparisonsKt.compareValues(name, otherName);
                }
                return compare;
            }
            case 4:
                compare = ((CompositeComparator) this.target).compare(instance, instance2);
                return compare == 0 ? ComparisonsKt.compareValues(((BluetoothDevice) instance).getAddress(), ((BluetoothDevice) instance2).getAddress()) : compare;
            default:
                int iCompareTo = Boolean.valueOf(((MaterialButton) instance).o).compareTo(Boolean.valueOf(((MaterialButton) instance2).o));
                if (iCompareTo == 0 && (iCompareTo = Boolean.valueOf(((MaterialButton) instance).isPressed()).compareTo(Boolean.valueOf(((MaterialButton) instance2).isPressed()))) == 0) {
                    iCompareTo = Integer.valueOf(((MaterialButtonToggleGroup) this.target).indexOfChild(((MaterialButton) instance))).compareTo(Integer.valueOf(((MaterialButtonToggleGroup) this.target).indexOfChild(((MaterialButton) instance2))));
                }
                return iCompareTo;
        }
    }
}
