/*
 * Tests MainActivity start-up and its location flow. One test checks that the map page loads with
 * the "Android" bridge and that a granted permission carries the network fix to the label, the GPS
 * test provider and the map script. Another checks the setup bar while MockLocationShadow refuses
 * test providers. A third checks that rotation keeps the position and that a destroyed activity
 * stops pushing it.
 */
package com.lorratia.fakegps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startLoadsMapAndGrantedLocationReachesLabelAndMockProvider() throws Exception {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location known = new Location(LocationManager.NETWORK_PROVIDER);
        known.setLatitude(48.8584);
        known.setLongitude(2.2945);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(known);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The map is a page loaded from the app's assets.
        assertEquals("file:///android_asset/map.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof MainActivity.WebAppInterface);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted first, and the result callback is then invoked by hand with
        // request code 1.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        for (int i = 0; i < 100 && activity.currentLat == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Position: 48.858400, 2.294500", activity.tvPosition.getText().toString());
        // The app re-publishes the position through the GPS test provider, and the shadow makes it
        // that provider's last location.
        Location pushed = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        assertEquals(48.8584, pushed.getLatitude(), 1e-9);
        assertEquals(2.2945, pushed.getLongitude(), 1e-9);
        // The last script the map ran must carry the latitude.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("48.8584"));
    }

    @Test
    public void setupBarShowsWhileTheAppMayNotMockAndOpensTheSettings() {
        // The refusal is set before the activity is built so that start-up already sees it; the
        // finally block resets the static flag for later tests.
        MockLocationShadow.notMockApp = true;
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View setupBar = activity.findViewById(R.id.setupBar);
            assertEquals(View.VISIBLE, setupBar.getVisibility());
            activity.findViewById(R.id.btnSetupDev).performClick();
            assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            activity.findViewById(R.id.btnSetupApp).performClick();
            Intent appSettings = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
            // The app-settings intent targets this app's own package URI.
            assertEquals("package:com.lorratia.fakegps", appSettings.getDataString());

            MockLocationShadow.notMockApp = false;
            // Once refusals stop, the bar hides within one second of clock time, so the app checks
            // again on a timer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, setupBar.getVisibility());
        } finally {
            MockLocationShadow.notMockApp = false;
        }
    }

    @Test
    public void rotationKeepsThePositionAndAClosedScreenStopsPushingIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.teleportTo(10, 20);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenWidthDp = 800;
        landscape.screenHeightDp = 400;
        // assertSame proves the controller kept the same activity, so the configuration change was
        // handled without recreating it and the position stayed.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals("Position: 10.000000, 20.000000", activity.tvPosition.getText().toString());

        // After destroy, a GPS fix at 30,40 must still be the last location three seconds later,
        // which shows the closed screen pushed nothing over it.
        controller.pause().stop().destroy();
        LocationManager manager = activity.getSystemService(LocationManager.class);
        Location other = new Location(LocationManager.GPS_PROVIDER);
        other.setLatitude(30);
        other.setLongitude(40);
        shadowOf(manager).simulateLocation(other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(30, manager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLatitude(), 0);
    }
}
