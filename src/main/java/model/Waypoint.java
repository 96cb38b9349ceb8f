/*
 * An unchangeable latitude and longitude pair, stored without range checks.
 */
package model;

public final class Waypoint {
    public final double lat;
    public final double lon;

    public Waypoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
