package com.lorratia.fakegps;

public final class FavoriteLocation {
    public final String name;
    public final double lat;
    public final double lng;
    public final long timestamp;
    public final boolean pinned;

    public FavoriteLocation(String name, double lat, double lng, long timestamp, boolean pinned) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.timestamp = timestamp;
        this.pinned = pinned;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isPinned() {
        return pinned;
    }
}
