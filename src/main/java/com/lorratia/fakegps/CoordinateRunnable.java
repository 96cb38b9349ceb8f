/*
 * Forwards a stored coordinate pair when run: tag 0 hands it to onInitialLocationFetched, and any
 * other tag hands it to WebAppInterface.reportLocation, each time with the activity and the same
 * latitude and longitude.
 */
package com.lorratia.fakegps;

/*  Runnable type: run()V   */
public final class CoordinateRunnable
        implements Runnable {
    public CoordinateRunnable(MainActivity activity, double latitude, double longitude, int tag) {
        this.tag = tag;
        this.activity = activity;
        this.lat = latitude;
        this.lon = longitude;
    }

    @Override
    public final void run() {
        if (tag == 0) {
            MainActivity.onInitialLocationFetched(activity, lat, lon);
            return;
        }
        MainActivity.WebAppInterface.reportLocation(activity, lat, lon);
    }

    public final MainActivity activity;
    public final double lat;
    public final double lon;
    public final int tag;
}
