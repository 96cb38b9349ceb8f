/*
 * Robolectric tests drive the Go Plus sheet of MainActivity against a shadowed Bluetooth adapter
 * and GATT server. Each test grants BLE permissions and enables the adapter only as far as its
 * case needs. It then clicks the sheet's toggle and drains the main looper before checking flags,
 * views or stored history. The first test plays a phone connecting and writing event codes through
 * to a saved session. The others cover the permission request, the warning and retry when start
 * fails, and a second start replacing the first server.
 */
package com.lorratia.fakegps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.ble.GattPeripheral;

@RunWith(RobolectricTestRunner.class)
public class GoPlusTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own activity
     * and shares no Go Plus state with the others.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * The adapter is the one the activity sees, so the shadow settings below change what the app
     * finds when it starts.
     */
    final BluetoothAdapter adapter = activity.getSystemService(BluetoothManager.class).getAdapter();

    /**
     * Runs every task now due on the paused main looper; the tests call it before any check that
     * depends on work the clicks or GATT callbacks posted.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventsFromAPhoneAreCountedAndStopSavesTheSession() {
        // Both adapter settings must be in place before the toggle; the second test shows that
        // without them the start fails and a warning dialog appears.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        // Granting BLE_PERMISSIONS up front makes the toggle start at once instead of asking for
        // them, as the second test shows it does otherwise.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.BLE_PERMISSIONS);
        activity.findViewById(R.id.btnGoPlus).performClick();
        activity.goPlusSheet.findViewById(R.id.btnGoPlusToggle).performClick();
        idle();
        assertTrue(activity.goPlusRunning);

        // The server is reached through sdk.peripheral, which stays null until a start has gone
        // ahead.
        BluetoothGattServer server = activity.sdk.peripheral.gattServer;
        BluetoothDevice phone = adapter.getRemoteDevice("11:22:33:44:55:66");
        // Simulates one phone connecting; after idling, the sheet's client label counts it.
        shadowOf(server).notifyConnection(phone);
        idle();
        assertEquals("Phones connected: 1", ((TextView) activity.goPlusSheet.findViewById(R.id.tvGoPlusClients)).getText().toString());

        // Event codes arrive as writes to the write characteristic of the primary service.
        BluetoothGattCharacteristic events = server.getService(GattPeripheral.serviceUuid).getCharacteristic(GattPeripheral.writeUuid);
        for (byte code : new byte[]{0, 3, 4, 6, 7, 42}) {
            // Each write carries a single byte; request id 1, not prepared, response needed,
            // offset 0.
            shadowOf(server).notifyOnCharacteristicWriteRequest(phone, 1, events, false, true, 0, new byte[]{code});
        }
        // A single idle after all six writes lets them be processed together before the tallies
        // are read.
        idle();
        // seen, caught, new caught, failed, stops, spun
        assertArrayEquals(new int[]{1, 2, 1, 0, 0, 1}, activity.goPlusCounts);
        // After the writes, the notify characteristic of the secondary service holds the two bytes
        // asserted next.
        BluetoothGattCharacteristic button = server.getService(GattPeripheral.secondaryServiceUuid).getCharacteristic(GattPeripheral.secondaryNotifyUuid);
        assertArrayEquals(new byte[]{3, -1}, button.getValue());

        // The toggle while running stops the session, which stores one history entry carrying the
        // connection count and the same tallies that goPlusCounts held.
        activity.goPlusSheet.findViewById(R.id.btnGoPlusToggle).performClick();
        idle();
        assertFalse(activity.goPlusRunning);
        List<GoPlusHistoryEntry> history = activity.loadHistory();
        assertEquals(1, history.size());
        GoPlusHistoryEntry entry = history.get(0);
        assertEquals(1, entry.iphoneCount);
        assertEquals(2, entry.caught);
        assertEquals(1, entry.newCaught);
        assertEquals(1, entry.spun);
    }

    @Test
    public void missingPermissionIsAskedForAndAFailureToStartWarnsAndRetryStarts() {
        activity.findViewById(R.id.btnGoPlus).performClick();
        activity.goPlusSheet.findViewById(R.id.btnGoPlusToggle).performClick();
        // Without permissions the first toggle only asks for exactly BLE_PERMISSIONS, and no
        // peripheral is created.
        assertArrayEquals(MainActivity.BLE_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(activity.sdk.peripheral);

        // Permissions are now granted, but the adapter is still off and lacks advertising support,
        // so this start fails and shows a warning dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.BLE_PERMISSIONS);
        activity.goPlusSheet.findViewById(R.id.btnGoPlusToggle).performClick();
        idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertFalse(activity.goPlusRunning);
        // The adapter is fixed before the dialog's positive button is tapped, so the retry it
        // triggers succeeds.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.goPlusRunning);
    }

    @Test
    public void aSecondStartClosesTheFirstServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.BLE_PERMISSIONS);
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        activity.findViewById(R.id.btnGoPlus).performClick();
        activity.goPlusSheet.findViewById(R.id.btnGoPlusToggle).performClick();
        // The first server is kept so the test can check it was closed after the second click.
        BluetoothGattServer first = activity.sdk.peripheral.gattServer;
        // No idle runs between the two clicks, so the second click is handled as another start
        // rather than a stop; the earlier server must be closed and Go Plus still running.
        activity.goPlusSheet.findViewById(R.id.btnGoPlusToggle).performClick();
        idle();
        assertTrue(shadowOf(first).isClosed());
        assertTrue(activity.goPlusRunning);
    }
}
