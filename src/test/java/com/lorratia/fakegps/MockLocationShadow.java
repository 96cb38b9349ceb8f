package com.lorratia.fakegps;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/** Test helper: the stock shadow drops test-provider pushes; this one makes them the provider's last location. */
@Implements(LocationManager.class)
public class MockLocationShadow extends ShadowLocationManager {
    @Implementation
    protected void addTestProvider(String name, boolean network, boolean satellite, boolean cell, boolean cost,
                                   boolean altitude, boolean speed, boolean bearing, int power, int accuracy) {
        setProviderEnabled(name, true);
    }

    @Implementation
    protected void setTestProviderEnabled(String name, boolean enabled) {
        setProviderEnabled(name, enabled);
    }

    @Implementation
    protected void setTestProviderLocation(String name, Location location) {
        simulateLocation(location);
    }
}
