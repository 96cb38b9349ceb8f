/*
 * Supplies rows for a list of Bluetooth LE devices, reading MainActivity's bleDevices list on
 * every call instead of keeping its own copy. Rows are built in code as a horizontal layout: a
 * column holding name and address text, then an action button. getView fills each row from the
 * device's connected, authed and connecting state, all read from the activity. isEnabled greys out
 * other devices while a connection is in progress, and getView applies the same check to alpha and
 * clickability. Each button gets a new DeviceClickListener carrying the device, its connected
 * flag, the activity and this adapter.
 */
package com.lorratia.fakegps;

import android.bluetooth.BluetoothDevice;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import k2.StringDecoder;

public final class BleDeviceAdapter extends BaseAdapter {

    /**
     * Owner of the device list and connection state; count and items come from its current list at
     * each call.
     */
    public final MainActivity activity;

    public BleDeviceAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.bleDevices.size();
    }

    @Override
    public final Object getItem(int i) {
        // Indexes the list directly, so an out-of-range position throws; isEnabled is the
        // bounds-checked path.
        return (BluetoothDevice) activity.bleDevices.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list is reordered or changes
        // size.
        return i;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, which lets rows be disabled
        // during a connection attempt.
        return false;
    }

    @Override
    public final boolean isEnabled(int i) {
        MainActivity mainActivity = activity;
        List list = mainActivity.bleDevices;
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An out-of-range position yields null and so reports disabled instead of throwing.
        BluetoothDevice bluetoothDevice = (BluetoothDevice) (i >= 0 && i < list.size() ? list.get(i) : null);
        if (bluetoothDevice != null) {
            String connectingAddress = mainActivity.connectingDeviceAddress;
            // While a device is connecting, only it and already connected devices stay enabled
            if (connectingAddress == null || Intrinsics.areEqual(bluetoothDevice.getAddress(), connectingAddress) || mainActivity.isDeviceConnected(bluetoothDevice.getAddress())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A recycled row is reused only if it is a LinearLayout, the type built below; anything
        // else causes a fresh build.
        LinearLayout inflate = view instanceof LinearLayout ? (LinearLayout) view : null;
        MainActivity activity = this.activity;
        if (inflate == null) {
            LinearLayout rowLayout = new LinearLayout(activity);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
            rowLayout.setPadding(activity.getDp(12), activity.getDp(10), activity.getDp(12), activity.getDp(10));
            LinearLayout textColumn = new LinearLayout(activity);
            textColumn.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 lets the text column take all the width the button leaves.
            textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            TextView textView = new TextView(activity);
            textView.setId(android.R.id.text1); // Primary Text
            textView.setTextSize(14.0f);
            textView.setTextColor(activity.getColor(R.color.ble_name_idle));
            textColumn.addView(textView);
            TextView textView2 = new TextView(activity);
            textView2.setId(android.R.id.text2); // Secondary Text
            textView2.setTextSize(12.0f);
            textView2.setTextColor(activity.getColor(R.color.ble_address_idle));
            textColumn.addView(textView2);
            rowLayout.addView(textColumn);
            MaterialButton materialButton = new MaterialButton(activity, null);
            materialButton.setTextSize(10.0f);
            // Not focusable, so the button does not take focus away from its list row.
            materialButton.setFocusable(false);
            materialButton.setInsetTop(0);
            materialButton.setInsetBottom(0);
            materialButton.setMinWidth(0);
            materialButton.setMinHeight(0);
            materialButton.setCornerRadius(activity.getDp(14));
            materialButton.setTextColor(Color.WHITE);
            materialButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, activity.getDp(32)));
            rowLayout.addView(materialButton);
            inflate = rowLayout;
        }
        // Text views are found by the framework ids set at build time, so new and recycled rows
        // are filled the same way.
        TextView nameView = (TextView) inflate.findViewById(android.R.id.text1);
        TextView addressView = (TextView) inflate.findViewById(android.R.id.text2);
        // Child 1 is the button because the text column was added first; changing that add order
        // breaks this cast.
        View childAt = inflate.getChildAt(1);
        Intrinsics.checkNotNull(childAt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        MaterialButton actionButton = (MaterialButton) childAt;
        BluetoothDevice device = (BluetoothDevice) activity.bleDevices.get(i);
        boolean isDeviceConnected = activity.isDeviceConnected(device.getAddress());
        boolean isDeviceAuthed = activity.isDeviceAuthed(device.getAddress());
        // Compared by address string; while connectingDeviceAddress is null, no device with an
        // address counts as connecting.
        boolean isConnecting = Intrinsics.areEqual(device.getAddress(), activity.connectingDeviceAddress);
        String status;
        // For the status, connecting wins over connected, and connected-and-authed wins over plain
        // connected. Idle devices get no status.
        if (isConnecting) {
            status = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (isDeviceConnected && isDeviceAuthed) {
            status = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (isDeviceConnected) {
            status = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            status = null;
        }
        String name = device.getName();
        nameView.setText(name == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : name);
        String address = device.getAddress();
        // With no status only the address shows; otherwise the decoded status follows the address
        // with nothing in between.
        addressView.setText(status != null ? address + "" + status : address);
        nameView.setTypeface(isDeviceConnected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        addressView.setTypeface(isDeviceConnected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        nameView.setTextColor(activity.getColor(isDeviceConnected ? R.color.ble_name_connected : R.color.ble_name_idle));
        addressView.setTextColor(activity.getColor(isDeviceConnected ? R.color.ble_address_connected : R.color.ble_address_idle));
        actionButton.setVisibility(View.VISIBLE);
        // Label and tint put connected first, then connecting, then idle; this differs from the
        // status order above.
        actionButton.setText(isDeviceConnected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : isConnecting ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
        actionButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(isDeviceConnected ? R.color.ble_button_connected : isConnecting ? R.color.ble_button_connecting : R.color.ble_button_idle)));
        // A new listener is set on every bind, so a recycled button never acts on its previous
        // row's device.
        actionButton.setOnClickListener(new DeviceClickListener(isDeviceConnected, activity, device, this));
        boolean isEnabled = isEnabled(i);
        // Disabled rows are drawn at 35% opacity on both texts and the button.
        float f = isEnabled ? 1.0f : 0.35f;
        nameView.setAlpha(f);
        addressView.setAlpha(f);
        actionButton.setAlpha(f);
        actionButton.setEnabled(isEnabled);
        // Unconnected rows are reset to transparent, so a recycled connected row does not keep its
        // highlight.
        inflate.setBackgroundColor(isDeviceConnected ? activity.getColor(R.color.ble_row_connected) : Color.TRANSPARENT);
        inflate.setEnabled(isEnabled);
        return inflate;
    }
}
