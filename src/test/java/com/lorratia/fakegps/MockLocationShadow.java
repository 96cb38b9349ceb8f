/*
 * A Robolectric LocationManager shadow maps test-provider calls onto the stock shadow's provider
 * state. Adding a provider enables it, enabling follows ordinary provider enabling, and setting a
 * location goes through simulateLocation, which the tests later read back with
 * getLastKnownLocation.
 */
package com.lorratia.fakegps;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Test helper: the stock shadow drops test-provider pushes; this one makes them the provider's last location.
 * With notMockApp set it refuses them as Android does for an app that is not the chosen mock location app.
 */
@Implements(LocationManager.class)
public class MockLocationShadow extends ShadowLocationManager {
    /**
     * The flag is static, so every shadow instance and every later test sees it; a test that sets
     * it must reset it, as StartTest does in a finally block.
     */
    static boolean notMockApp;

    @Implementation
    protected void addTestProvider(String name, boolean network, boolean satellite, boolean cell, boolean cost,
                                   boolean altitude, boolean speed, boolean bearing, int power, int accuracy) {
        // The refusal comes before enabling, so a refused app is left with no enabled test
        // provider.
        if (notMockApp) throw new SecurityException("not allowed to perform MOCK_LOCATION");
        setProviderEnabled(name, true);
    }

    @Implementation
    protected void setTestProviderEnabled(String name, boolean enabled) {
        setProviderEnabled(name, enabled);
    }

    @Implementation
    protected void setTestProviderLocation(String name, Location location) {
        // The name argument is not used; only the Location itself is passed on.
        simulateLocation(location);
    }
}
