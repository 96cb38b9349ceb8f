/*
 * Robolectric tests that drive MainActivity through its own views and its JavaScript bridge, then
 * read the results back from the activity's fields, its labels, the WebView and the location
 * service. A map tap through the bridge opens a sheet; the sheet's teleport button closes it and
 * sends the point to the GPS provider, the position label and the map camera. Typed coordinates
 * move the same current position. The joystick sets the bearing, and the walk button then steps
 * the position every 100 ms at the chosen speed until stop. The main looper is idled by hand after
 * actions, so queued work runs before the asserts.
 */
package com.lorratia.fakegps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TeleportWalkTest {
    /**
     * JUnit builds a new instance for each test, so every test starts from its own freshly
     * created, started and resumed activity.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final WebView webView = activity.findViewById(R.id.webView);

    @Test
    public void mapTapOpensSheetAndTeleportReachesProviderAndMarker() {
        // This is the object the page's scripts see as Android. Calling onMapClick directly stands
        // in for a tap on the map.
        MainActivity.WebAppInterface bridge = (MainActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
        bridge.onMapClick(40.4168, -3.7038);
        // Runs any main-looper work queued by the bridge call before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btnTeleportHere).performClick();
        assertFalse(sheet.isShowing());
        Location pushed = activity.getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        assertEquals(40.4168, pushed.getLatitude(), 1e-9);
        assertEquals(-3.7038, pushed.getLongitude(), 1e-9);
        // The label uses six decimals, so 40.4168 prints as 40.416800.
        assertEquals("Position: 40.416800, -3.703800", activity.tvPosition.getText().toString());
        assertEquals("moveCamera(40.4168,-3.7038,true)", shadowOf(webView).getLastEvaluatedJavascript());

        // True means the WebView does not open the link itself. The next line checks that the link
        // went out as an intent carrying the URL as its data.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://leafletjs.com/"));
        assertEquals("https://leafletjs.com/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void typedCoordinatesTeleportAndBadEntryMovesNothing() {
        // A space between the numbers is accepted. A word in place of the longitude is refused
        // with a toast and leaves both coordinates as they were.
        typeCoordinates("35.6586 139.7454");
        assertEquals(35.6586, activity.currentLat, 1e-9);
        assertEquals(139.7454, activity.currentLng, 1e-9);
        typeCoordinates("35.0, east");
        assertEquals("Enter coordinates as lat, lng", ShadowToast.getTextOfLatestToast());
        assertEquals(35.6586, activity.currentLat, 1e-9);
        assertEquals(139.7454, activity.currentLng, 1e-9);
    }

    void typeCoordinates(String text) {
        activity.findViewById(R.id.btnGoTo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view sits in the android.R.id.custom frame, and the input is taken
        // to be its first child.
        EditText input = (EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walkingNorthMovesSpeedTimesTicksAndStopHalts() {
        activity.currentLat = 10;
        activity.currentLng = 20;
        activity.findViewById(R.id.chipCar).performClick();
        JoystickView joystick = activity.findViewById(R.id.joystick);
        long now = SystemClock.uptimeMillis();
        joystick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, joystick.centerX, joystick.centerY - 50, 0));
        assertEquals(0.0, activity.currentBearing, 1e-9);
        // A second passes before walking starts. The tick count below stays exact only if the
        // joystick alone never moves the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btnWalk).performClick();
        // This idle runs the first tick, and the nine 100 ms steps below make ten. At car speed,
        // 12 m/s for 1 s gives 12 m north, about 0.000108 degrees of latitude on a 6371 km sphere.
        shadowOf(Looper.getMainLooper()).idle();
        for (int tick = 1; tick < 10; tick++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(10 * 12.0 * 0.1, (activity.currentLat - 10) * Math.PI / 180 * 6371000, 1e-6);
        // Bearing 0 is due north, so the longitude must not change at all.
        assertEquals(20, activity.currentLng, 1e-9);
        activity.findViewById(R.id.btnStop).performClick();
        double stoppedAt = activity.currentLat;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The delta is 0, so after stop a further second may not move the position by any amount.
        assertEquals(stoppedAt, activity.currentLat, 0);
    }

    @Test
    public void speedChipSetsSpeedAndHighlightsOnlyItsChip() {
        Button walk = activity.findViewById(R.id.chipWalk);
        Button cycle = activity.findViewById(R.id.chipCycle);
        Button car = activity.findViewById(R.id.chipCar);
        Button jet = activity.findViewById(R.id.chipJet);
        cycle.performClick();
        assertEquals(5.5, activity.movementSpeed, 1e-9);
        assertEquals("Speed: 5.5 m/s", activity.tvSpeed.getText().toString());
        assertTrue(cycle.isSelected());
        assertFalse(walk.isSelected() || car.isSelected() || jet.isSelected());
        // Tapping the speed label steps the chip: from cycle it selects car at 12 m/s.
        activity.tvSpeed.performClick();
        assertEquals(12.0, activity.movementSpeed, 1e-9);
        assertTrue(car.isSelected());
        assertFalse(walk.isSelected() || cycle.isSelected() || jet.isSelected());
    }
}
