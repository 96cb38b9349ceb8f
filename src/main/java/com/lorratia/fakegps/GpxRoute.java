/*
 * Immutable record of an imported route: id, display name, import time, pinned flag and a list of
 * points. copy builds a new instance in which only the name or pinned flag can change, and it
 * passes the same points list object along. equals and hashCode cover all five fields and compare
 * the point lists through their own equals and hashCode.
 */
package com.lorratia.fakegps;

import k2.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class GpxRoute {
    public final String routeId;
    public final String routeName;
    public final long importedAtMillis;
    public final boolean pinned;
    public final java.util.List points;

    public GpxRoute(String id, String name, long importedAtMillis, boolean pinned, java.util.List points) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Name and points are rejected when null; id is not checked here, though copy checks it.
        Intrinsics.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(points, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.routeId = id;
        this.routeName = name;
        this.importedAtMillis = importedAtMillis;
        this.pinned = pinned;
        this.points = points;
    }

    // Bits set in i keep this route's own name (2) or pinned state (8)
    public static GpxRoute copy(GpxRoute gpxRoute, String name, boolean pinned, int i) {
        // Id, import time and points always come from the source route. For example, i = 10 (2|8)
        // returns a route equal to the source, while i = 0 takes both the caller's name and pinned
        // value.
        String id = gpxRoute.routeId;
        if ((i & 2) != 0) {
            name = gpxRoute.routeName;
        }
        long importedAtMillis = gpxRoute.importedAtMillis;
        boolean newPinned = pinned;
        if ((i & 8) != 0) {
            newPinned = gpxRoute.pinned;
        }
        java.util.List points = gpxRoute.points;
        // These checks run after the flag masks, so a null name argument passes when bit 2
        // substitutes the stored name.
        Intrinsics.checkNotNullParameter(id, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(points, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new GpxRoute(id, name, importedAtMillis, newPinned, points);
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GpxRoute)) return false;
        GpxRoute that = (GpxRoute) other;

        if (!Intrinsics.areEqual(this.routeId, that.routeId)) return false;
        if (!Intrinsics.areEqual(this.routeName, that.routeName)) return false;
        if (this.importedAtMillis != that.importedAtMillis) return false;
        if (this.pinned != that.pinned) return false;
        return Intrinsics.areEqual(this.points, that.points);
    }

    /**
     * Folds the same five fields as equals with multiplier 31, so equal routes hash equally. The
     * points list's hashCode is included, so the cost grows with the number of points.
     */
    public final int hashCode() {
        int result = this.routeId.hashCode();
        result = 31 * result + this.routeName.hashCode();
        result = 31 * result + Long.hashCode(this.importedAtMillis);
        result = 31 * result + Boolean.hashCode(this.pinned);
        return 31 * result + this.points.hashCode();
    }

    /**
     * Labels the fields id, name and isPinned and prints the whole point list, so the output grows
     * with the route's length.
     */
    public final String toString() {
        return "GpxRoute(id=" + this.routeId
                + ", name=" + this.routeName
                + ", importedAtMillis=" + this.importedAtMillis
                + ", isPinned=" + this.pinned
                + ", points=" + this.points
                + ")";
    }
}
