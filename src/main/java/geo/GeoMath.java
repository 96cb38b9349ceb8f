/*
 * Pure spherical-trigonometry helper that turns a start point, a bearing and a distance into the
 * end point, in degrees.
 */
package geo;

import com.lorratia.fakegps.GeoPoint;

public final class GeoMath {
    /** The point reached from (lat, lng) after metres along bearingDeg, on a sphere of radius 6371 km. */
    public static GeoPoint destinationPoint(double lat, double lng, double bearingDeg, double metres) {
        // Angular distance in radians: 6371 m gives 0.001.
        double d = metres / 6371000.0;
        double b = Math.toRadians(bearingDeg);
        double p1 = Math.toRadians(lat);
        double p2 = Math.asin(Math.sin(p1) * Math.cos(d) + Math.cos(p1) * Math.sin(d) * Math.cos(b));
        double l2 = Math.toRadians(lng) + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(p1), Math.cos(d) - Math.sin(p1) * Math.sin(p2));
        // Adding 540 before the modulo wraps longitude into [-180, 180): 190 becomes -170.
        return new GeoPoint(Math.toDegrees(p2), (Math.toDegrees(l2) + 540) % 360 - 180);
    }
}
