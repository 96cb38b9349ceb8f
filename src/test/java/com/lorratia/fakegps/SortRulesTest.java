/*
 * Checks three ordering rules of MainActivity. Favourites are saved and reloaded through
 * favorites(), and routes are sorted with ROUTE_ORDER. Bluetooth devices are sorted with
 * deviceOrder, which reads the activity's connectedDevices and authedDevices sets. Each case mixes
 * pinned or flagged items with tied values so the expected order also shows how ties are broken.
 */
package com.lorratia.fakegps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortRulesTest {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void favouritesPinnedFirstThenNewestThenSavedOrder() {
        // The fourth argument is the value ordered newest first, and the fifth is the pinned flag.
        List<FavoriteLocation> saved = Arrays.asList(
                new FavoriteLocation("old", 1, 1, 100, false),
                new FavoriteLocation("new", 2, 2, 300, false),
                new FavoriteLocation("pinned old", 3, 3, 50, true),
                new FavoriteLocation("same time", 4, 4, 300, false),
                new FavoriteLocation("pinned new", 5, 5, 200, true));
        activity.favorites().saveFavorites(saved);
        List<String> names = new ArrayList<>();
        for (Object fav : activity.favorites().loadFavorites()) names.add(((FavoriteLocation) fav).name);
        // Pinned come first: "pinned new" (200) before "pinned old" (50). Next "new" and "same
        // time" tie at 300 and keep their saved order, and "old" (100) is last.
        assertEquals(Arrays.asList("pinned new", "pinned old", "new", "same time", "old"), names);
    }

    @Test
    public void routesPinnedFirstThenNewestImport() {
        GpxRoute a = new GpxRoute("a", "a", 100, false, new ArrayList());
        GpxRoute b = new GpxRoute("b", "b", 300, false, new ArrayList());
        GpxRoute c = new GpxRoute("c", "c", 50, true, new ArrayList());
        GpxRoute d = new GpxRoute("d", "d", 300, false, new ArrayList());
        List<GpxRoute> routes = new ArrayList<>(Arrays.asList(a, b, c, d));
        // c is pinned and comes first; b and d tie at 300 and keep their list order because
        // List.sort is stable; a (100) comes last.
        routes.sort(MainActivity.ROUTE_ORDER);
        assertEquals(Arrays.asList(c, b, d, a), routes);
    }

    @Test
    public void devicesConnectedThenAuthedThenNameThenAddress() {
        BluetoothAdapter adapter = activity.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice plain = device(adapter, "00:00:00:00:00:01", "Alpha");
        BluetoothDevice unnamed = device(adapter, "00:00:00:00:00:02", null);
        BluetoothDevice sameNameLater = device(adapter, "00:00:00:00:00:04", "Alpha");
        BluetoothDevice connected = device(adapter, "00:00:00:00:00:05", "Zulu");
        BluetoothDevice authed = device(adapter, "00:00:00:00:00:06", "Yankee");
        // Both sets hold addresses rather than device objects.
        activity.connectedDevices.addAll(Arrays.asList(connected.getAddress(), authed.getAddress()));
        activity.authedDevices.add(authed.getAddress());
        List<BluetoothDevice> devices = new ArrayList<>(Arrays.asList(sameNameLater, plain, connected, unnamed, authed));
        Collections.sort(devices, activity.deviceOrder);
        // The authed device comes first, then the connected one. Among the rest, the null name
        // sorts before "Alpha", and the two "Alpha" devices are split by address, 01 before 04.
        assertEquals(Arrays.asList(authed, connected, unnamed, plain, sameNameLater), devices);
    }

    static BluetoothDevice device(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // The name is set on the shadow and may be null, which the unnamed device uses.
        shadowOf(device).setName(name);
        return device;
    }
}
