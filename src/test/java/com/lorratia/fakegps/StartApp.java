/*
 * Runs the app under Robolectric with native graphics as a JUnit test. It seeds a network location
 * from the device.location property, or from a default, then grants permissions and waits for the
 * activity to take up the position. Finally it lays out and draws the main screen into
 * target/screen.png and prints the position label.
 */
package com.lorratia.fakegps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app in its host here (Robolectric as the phone): README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The property must be "lat,lng"; a value without a comma makes the where[1] read below
        // throw.
        String[] where = System.getProperty("device.location", "51.5007,-0.1246").split(",");
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location known = new Location(LocationManager.NETWORK_PROVIDER);
        known.setLatitude(Double.parseDouble(where[0]));
        known.setLongitude(Double.parseDouble(where[1]));
        // The network provider is enabled and given a fix before the activity starts, so the app
        // has a last location to find.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(known);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.PERMISSIONS);
        // Calls the permission result directly with request code 1, as if the user had approved
        // fine location.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits at most 100 rounds of 20 ms for a latitude; a real position at latitude exactly 0
        // would use up the whole wait.
        for (int i = 0; i < 100 && activity.currentLat == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        int width = 1080, height = 2200;
        // The window is measured and laid out at 1080×2200 so the draw has a size; native graphics
        // mode makes the draw produce real pixels.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist; PNG is lossless, so the quality of 100 has no
        // effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: target/screen.png");
        System.out.println(activity.tvPosition.getText());
    }
}
