/*
 * Tests GPX import and the routes sheet in MainActivity. pick clicks the import button, takes the
 * ACTION_OPEN_DOCUMENT intent it started, and answers it with a file URI for a test resource.
 * nameRoute fills the name dialog and confirms it, and openRoutes and row walk the sheet's view
 * tree to reach the route rows. The tests cover loading a route onto the map, rejecting an empty
 * file or a blank name, and pin, rename and delete persisting for a newly built activity.
 */
package com.lorratia.fakegps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kotlin.Pair;

import java.io.File;
import java.time.Duration;
import java.util.List;

import model.Waypoint;

@RunWith(RobolectricTestRunner.class)
public class GpxRoutesTest {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    void pick(String resource) {
        activity.findViewById(R.id.btnImportGpx).performClick();
        // Taking the next started-for-result intent consumes it, and receiveResult needs that same
        // intent to route the answer back to the activity.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The resource path is resolved from the test classpath with a leading slash and turned
        // into a file URI.
        Uri file = Uri.fromFile(new File(getClass().getResource("/" + resource).getPath()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
    }

    void nameRoute(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save work posted by the confirm finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    LinearLayout openRoutes() {
        activity.findViewById(R.id.btnRoutes).performClick();
        ViewGroup content = activity.routesSheet.findViewById(android.R.id.content);
        // Sheet content is a ScrollView around a LinearLayout of rows; in each row, child 0 is the
        // label that loads the route, child 1 pins it, and child 2 opens the name dialog.
        return (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
    }

    static LinearLayout row(LinearLayout rows, int i) {
        return (LinearLayout) rows.getChildAt(i);
    }

    @Test
    public void importedRouteIsListedAndLoadsOntoTheMap() {
        pick("route.gpx");
        nameRoute("Morning walk");
        LinearLayout rows = openRoutes();
        // Labels read as the route name followed by the point count in brackets.
        assertEquals("Morning walk (4 points)", ((TextView) row(rows, 0).getChildAt(0)).getText().toString());
        Dialog sheet = activity.routesSheet;
        row(rows, 0).getChildAt(0).performClick();
        // Clicking the label closes the sheet before the route is drawn.
        assertFalse(sheet.isShowing());
        WebView webView = activity.findViewById(R.id.webView);
        // drawRoute receives the points as a JSON-style list of [lat,lng] pairs in file order.
        assertEquals("drawRoute([[51.5,-0.12],[51.501,-0.121],[51.502,-0.122],[51.503,-0.123]])", shadowOf(webView).getLastEvaluatedJavascript());
        // The same points fill multiJoystickWaypoints as pairs whose first value is the latitude,
        // here 51.503 for the fourth point.
        List points = activity.multiJoystickWaypoints;
        assertEquals(4, points.size());
        assertEquals(51.503, ((Pair) points.get(3)).getFirst());
        // The move to the first point is checked only after idling, because it is posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.5, activity.currentLat, 0);
        assertEquals(-0.12, activity.currentLng, 0);
    }

    @Test
    public void fileWithoutPointsOrEmptyNameSavesNothing() {
        pick("empty.gpx");
        // A file with no points ends at a toast, and no name dialog is shown.
        assertEquals("No GPX points in that file", ShadowToast.getTextOfLatestToast());
        pick("route.gpx");
        // A name of only spaces counts as empty and is refused with a toast, so nothing is stored.
        nameRoute("  ");
        assertEquals("Enter a route name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.loadRoutes().size());
    }

    @Test
    public void pinReordersAndRenameAndDeletePersist() {
        pick("route.gpx");
        nameRoute("Older");
        // Advancing the clock by one second gives the two imports different times, which lets
        // newest-first ordering put "Newer" on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pick("route.gpx");
        nameRoute("Newer");
        LinearLayout rows = openRoutes();
        assertEquals("Newer (4 points)", ((TextView) row(rows, 0).getChildAt(0)).getText().toString());
        // Pinning the second row, "Older", moves it above the newer route and adds the pinned
        // prefix.
        row(rows, 1).getChildAt(1).performClick();
        // The row list is fetched again from the sheet after pinning rather than reusing the
        // earlier reference.
        rows = (LinearLayout) ((ScrollView) ((ViewGroup) activity.routesSheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("[pinned] Older (4 points)", ((TextView) row(rows, 0).getChildAt(0)).getText().toString());

        // Renames the pinned route; the next click on the other row's edit button uses the neutral
        // button of its dialog to delete "Newer".
        row(rows, 0).getChildAt(2).performClick();
        nameRoute("Renamed");
        row(rows, 1).getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A newly built activity reads only what was stored, so these checks prove the changes
        // persisted and were not only held in memory.
        List routes = Robolectric.buildActivity(MainActivity.class).setup().get().loadRoutes();
        assertEquals(1, routes.size());
        GpxRoute kept = (GpxRoute) routes.get(0);
        assertEquals("Renamed", kept.routeName);
        assertTrue(kept.pinned);
        // The points survive with their coordinates: the third point keeps latitude 51.502.
        assertEquals(51.502, ((Waypoint) kept.points.get(2)).lat, 0);
    }
}
