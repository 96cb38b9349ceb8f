/*
 * Robolectric tests for MainActivity's favourites: saving, listing, pinning, selecting, deleting
 * and editing. saveTwo stores two locations through different entry points, and openList opens the
 * favourites dialog. rows and label read the dialog by fixed child positions, where each row holds
 * a label (clicked to select), an edit control and a delete control. Persistence is checked by
 * loading favourites again, once from a freshly built activity.
 */
package com.lorratia.fakegps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Saves (1, 1) from the dashboard, then (2, 2) from the map's sheet a second later. */
    void saveTwo() {
        activity.currentLat = 1;
        activity.currentLng = 1;
        activity.findViewById(R.id.btnSaveHere).performClick();
        // Advancing the clock a second gives the second save a later time, which the newest-first
        // list order depends on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity.WebAppInterface.reportLocation(activity, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSheetFavorite).performClick();
    }

    LinearLayout openList() {
        activity.findViewById(R.id.btnFavorites).performClick();
        return rows();
    }

    /** The rows the favourites dialog shows now. */
    LinearLayout rows() {
        ViewGroup content = activity.favoritesDialog.findViewById(android.R.id.content);
        return (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
    }

    static String label(LinearLayout rows, int i) {
        return ((TextView) ((LinearLayout) rows.getChildAt(i)).getChildAt(0)).getText().toString();
    }

    @Test
    public void pinningTheOlderListsItFirstAndBothPersist() {
        saveTwo();
        LinearLayout rows = openList();
        // Unpinned favourites are listed newest first, and each label shows the name, here the
        // default coordinates, above the coordinates.
        assertEquals("2.000000, 2.000000\n2.000000, 2.000000", label(rows, 0));
        ((LinearLayout) rows.getChildAt(1)).getChildAt(1).performClick();
        // Clicking child 1 of the older row opened its edit sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((CheckBox) sheet.findViewById(R.id.checkPinned)).setChecked(true);
        sheet.findViewById(R.id.btnEditSave).performClick();
        assertFalse(sheet.isShowing());
        // Saving closes the sheet and rebuilds the open list in place, with the pinned entry first
        // and prefixed.
        assertEquals("[pinned] 1.000000, 1.000000\n1.000000, 1.000000", label(rows(), 0));

        // A new activity reads the same stored list, so pinning and order survive.
        List reloaded = Robolectric.buildActivity(MainActivity.class).setup().get().favorites().loadFavorites();
        assertEquals(2, reloaded.size());
        assertTrue(((FavoriteLocation) reloaded.get(0)).pinned);
        assertEquals(1.0, ((FavoriteLocation) reloaded.get(0)).lat, 0);
    }

    @Test
    public void selectingTeleportsAndDeletingRemovesOnlyTheMatchedOne() {
        saveTwo();
        LinearLayout rows = openList();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LinearLayout) rows.getChildAt(1)).getChildAt(0).performClick();
        // Clicking row 1's label selected (1, 1): it becomes the current location and the dialog
        // closes.
        assertEquals(1.0, activity.currentLat, 0);
        assertFalse(dialog.isShowing());

        rows = openList();
        ((LinearLayout) rows.getChildAt(0)).getChildAt(2).performClick();
        // Deleting row 0, the newer (2, 2), leaves only (1, 1), both in storage and in the open
        // dialog.
        List left = activity.favorites().loadFavorites();
        assertEquals(1, left.size());
        assertEquals(1.0, ((FavoriteLocation) left.get(0)).lat, 0);
        assertEquals(1, rows().getChildCount());
    }

    @Test
    public void editWithEmptyNameChangesNothing() {
        saveTwo();
        LinearLayout rows = openList();
        ((LinearLayout) rows.getChildAt(0)).getChildAt(1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView name = sheet.findViewById(R.id.inputName);
        // A name made only of spaces is rejected just like an empty one, keeping the sheet open.
        name.setText("  ");
        sheet.findViewById(R.id.btnEditSave).performClick();
        assertEquals("Enter a name", name.getError().toString());
        assertTrue(sheet.isShowing());
        assertEquals("2.000000, 2.000000", ((FavoriteLocation) activity.favorites().loadFavorites().get(0)).name);
    }
}
