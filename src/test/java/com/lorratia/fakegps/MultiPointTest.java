/*
 * Tests the multi-point tab, where points taken from the current position are either teleported
 * through or walked along. click performs a click and then drains the main looper. addPoints sets
 * currentLat and currentLng before each add, since the add button records the current position.
 * Timed behaviour is checked by advancing the paused looper clock with idleFor.
 */
package com.lorratia.fakegps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiPointTest {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Multi tab on the given list and adds the current position for each latitude. */
    void addPoints(int tab, double... lats) {
        // Opens the Multi tab first and then picks the teleport or joystick list inside it.
        click(R.id.tabMulti);
        click(tab);
        for (double lat : lats) {
            activity.currentLat = lat;
            // The longitude is fixed at 5 so that only latitude differs between points.
            activity.currentLng = 5;
            click(R.id.btnMultiAdd);
        }
    }

    @Test
    public void teleportThroughThreePointsTwiceThenStop() {
        addPoints(R.id.tabTeleport, 1, 2, 3);
        // Looping is switched on, and item 1 of the loops dialog picks two loops, as the label
        // check confirms.
        click(R.id.switchLoopTeleport);
        click(R.id.tvTeleportLoops);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("Loops: 2", ((TextView) activity.findViewById(R.id.tvTeleportLoops)).getText().toString());
        click(R.id.btnMultiStart);
        // The first sample is taken right after start, which has already moved to point 1.
        List<Double> visited = new ArrayList<>(List.of(activity.currentLat));
        for (int hop = 1; hop < 7; hop++) {
            // Each second of clock time makes one hop, giving 1, 2, 3, 1, 2, 3 across two loops;
            // the seventh sample stays at 3 because teleporting has stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            visited.add(activity.currentLat);
        }
        assertEquals(Arrays.asList(1.0, 2.0, 3.0, 1.0, 2.0, 3.0, 3.0), visited);
        assertFalse(activity.isMultiTeleporting);
    }

    @Test
    public void walkingReachesTheLastWaypointAndStops() {
        addPoints(R.id.tabJoystick, 0.0001, 0.0002);
        // The walk starts from latitude 0 at longitude 5, about 22 m short of the last point,
        // since 0.0002 degrees of latitude is roughly 22 m.
        activity.currentLat = 0;
        click(R.id.btnMultiStart);
        assertTrue(activity.isMultiMoving);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Thirty seconds is enough to arrive; the position must match the last waypoint to within
        // 1e-12, and movement must then stop.
        assertEquals(0.0002, activity.currentLat, 1e-12);
        assertEquals(5, activity.currentLng, 1e-12);
        assertFalse(activity.isMultiMoving);
    }

    @Test
    public void removingAPointRenumbersTheRows() {
        addPoints(R.id.tabTeleport, 1, 2, 3);
        LinearLayout rows = activity.findViewById(R.id.multiTeleportList);
        ((LinearLayout) rows.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(2, rows.getChildCount());
        // The former third point is renumbered #2; the label shows the latitude and longitude with
        // six decimals each.
        assertEquals("#2  3.000000, 5.000000", ((TextView) ((LinearLayout) rows.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("Points: 2", ((TextView) activity.findViewById(R.id.tvPointsCount)).getText().toString());
    }

    @Test
    public void startOnAnEmptyListDoesNothing() {
        click(R.id.tabMulti);
        click(R.id.btnMultiStart);
        // Starting on an empty list only shows a toast, and neither mode begins.
        assertEquals("Add points to the list first", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isMultiTeleporting || activity.isMultiMoving);
    }
}
