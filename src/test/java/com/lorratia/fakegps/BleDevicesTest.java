/*
 * Robolectric tests for MainActivity's Bluetooth LE sheet: scanning, listing, connecting, losing a
 * link, and refusing to scan without permission. scanThree is the shared setup: it enables the
 * adapter, grants permissions, starts a scan from the button and feeds results into the captured
 * scan callback. Tests then inspect activity fields such as bleDevices, bleAdapter and sdk.gatts,
 * idling the main looper after each simulated event so that posted UI work has run.
 */
package com.lorratia.fakegps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ble.GattPeripheral;

@RunWith(RobolectricTestRunner.class)
public class BleDevicesTest {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final BluetoothAdapter adapter = activity.getSystemService(BluetoothManager.class).getAdapter();
    final BluetoothDevice zulu = SortRulesTest.device(adapter, "00:00:00:00:00:01", "Zulu");
    final BluetoothDevice unnamed = SortRulesTest.device(adapter, "00:00:00:00:00:02", null);
    final BluetoothDevice alpha = SortRulesTest.device(adapter, "00:00:00:00:00:03", "Alpha");

    void scanThree() {
        shadowOf(adapter).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.BLE_PERMISSIONS);
        activity.findViewById(R.id.btnBle).performClick();
        // Runs the work the click posted, so the scan is registered before its callback is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // Zulu is reported twice, so the list must show each address once: four results go in and
        // three rows come out.
        for (BluetoothDevice device : Arrays.asList(zulu, unnamed, alpha, zulu)) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 123L));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Builds the view for position i fresh from the adapter, so each call reflects current data.
     */
    View row(int i) {
        ListView list = activity.bleSheet.findViewById(R.id.listBle);
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void scanListsEachDeviceOnceInTheChainsOrder() {
        scanThree();
        ListView list = activity.bleSheet.findViewById(R.id.listBle);
        assertEquals(3, list.getAdapter().getCount());
        // Scan order was zulu, unnamed, alpha; the expected order puts the unnamed device first
        // and the named ones alphabetically.
        assertEquals(Arrays.asList(unnamed, alpha, zulu), activity.bleDevices);
    }

    @Test
    public void connectingDisablesOthersThenShowsConnectedAndAuthedUntilTheLinkIsLost() {
        scanThree();
        ((LinearLayout) row(1)).getChildAt(1).performClick();
        // Row 1 is alpha, and clicking its second child starts a connection; while it is pending,
        // only that row stays enabled.
        assertEquals(alpha.getAddress(), activity.connectingDeviceAddress);
        assertTrue(activity.connectingDialog.isShowing());
        assertTrue(activity.bleAdapter.isEnabled(1));
        assertFalse(activity.bleAdapter.isEnabled(0) || activity.bleAdapter.isEnabled(2));

        // The connection attempt leaves a GATT handle keyed by address, which the test drives
        // directly through its shadow.
        BluetoothGatt gatt = activity.sdk.gatts.get(alpha.getAddress());
        // The service with GattPeripheral.serviceUuid must be discoverable before connecting; the
        // test expects finding it to mark alpha as authed as well as connected.
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(GattPeripheral.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadowOf(gatt).notifyConnection(alpha.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDeviceConnected(alpha.getAddress()));
        assertTrue(activity.isDeviceAuthed(alpha.getAddress()));
        assertNull(activity.connectingDeviceAddress);
        assertFalse(activity.connectingDialog != null && activity.connectingDialog.isShowing());
        // Once connected, alpha moves from index 1 to the top with the connected row colour, and
        // the other rows are enabled again.
        assertEquals(alpha, activity.bleDevices.get(0));
        assertEquals(activity.getColor(R.color.ble_row_connected), ((ColorDrawable) row(0).getBackground()).getColor());
        assertTrue(activity.bleAdapter.isEnabled(1) && activity.bleAdapter.isEnabled(2));

        // A disconnect with a non-zero status after a successful connection clears both connected
        // and authed.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isDeviceConnected(alpha.getAddress()) || activity.isDeviceAuthed(alpha.getAddress()));
    }

    @Test
    public void connectionFailureClearsConnectingAndShowsIt() {
        scanThree();
        // Posting the runnable with position 2 and that row's view starts a connection to zulu,
        // the third device.
        activity.handler.post(new ObjectTaskRunnable(activity, 2, row(2), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(zulu.getAddress(), activity.connectingDeviceAddress);
        BluetoothGatt gatt = activity.sdk.gatts.get(zulu.getAddress());
        // A disconnect before any connection succeeded counts as a failure: the pending address is
        // cleared and a toast names the device.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.connectingDeviceAddress);
        assertFalse(activity.isDeviceConnected(zulu.getAddress()));
        assertEquals("Connection failed: " + zulu.getAddress(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionNoScan() {
        shadowOf(adapter).setEnabled(true);
        activity.findViewById(R.id.btnBle).performClick();
        assertNull(activity.bleSheet);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }
}
