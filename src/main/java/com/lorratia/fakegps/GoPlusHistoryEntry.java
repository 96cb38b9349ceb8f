/*
 * Immutable record of one session's tallies: start and end times plus counts for iphoneCount,
 * seen, caught, newCaught, failed, stops and spun. equals, hashCode and toString all cover the
 * same nine fields. Two entries are equal only when every value matches.
 */
package com.lorratia.fakegps;

public final class GoPlusHistoryEntry {
    public final long startedAt;
    public final long endedAt;
    public final int iphoneCount;
    public final int seen;
    public final int caught;
    public final int failed;
    public final int stops;
    public final int spun;
    public final int newCaught;

    /**
     * Argument order differs from field order: newCaught is the sixth argument, ahead of failed,
     * stops and spun. Callers must follow this signature, not the field declarations.
     */
    public GoPlusHistoryEntry(long startedAt, long endedAt, int iphoneCount, int seen, int caught, int newCaught, int failed, int stops, int spun) {

        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.iphoneCount = iphoneCount;
        this.seen = seen;
        this.caught = caught;
        this.newCaught = newCaught;
        this.failed = failed;
        this.stops = stops;
        this.spun = spun;
    }

    /**
     * Compares the fields one at a time and returns false at the first mismatch. Timestamps must
     * match exactly, with no tolerance.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GoPlusHistoryEntry)) return false;

        GoPlusHistoryEntry that = (GoPlusHistoryEntry) other;

        if (this.startedAt != that.startedAt) return false;
        if (this.endedAt != that.endedAt) return false;
        if (this.iphoneCount != that.iphoneCount) return false;
        if (this.seen != that.seen) return false;
        if (this.caught != that.caught) return false;
        if (this.newCaught != that.newCaught) return false;
        if (this.failed != that.failed) return false;
        if (this.stops != that.stops) return false;
        return this.spun == that.spun;
    }

    public final int hashCode() {
        // Folds all nine fields with multiplier 31 in the same order equals checks them, so equal
        // entries hash equally. Each step computes 31 * hash + next field's hash, starting from
        // Long.hashCode(startedAt).
        int hash = Long.hashCode(this.startedAt);
        hash = 31 * hash + Long.hashCode(this.endedAt);
        hash = 31 * hash + Integer.hashCode(this.iphoneCount);
        hash = 31 * hash + Integer.hashCode(this.seen);
        hash = 31 * hash + Integer.hashCode(this.caught);
        hash = 31 * hash + Integer.hashCode(this.newCaught);
        hash = 31 * hash + Integer.hashCode(this.failed);
        hash = 31 * hash + Integer.hashCode(this.stops);
        hash = 31 * hash + Integer.hashCode(this.spun);
        return hash;
    }

    public final String toString() {
        return "GoPlusHistoryEntry(startedAt=" + this.startedAt
                + ", endedAt=" + this.endedAt
                + ", iphoneCount=" + this.iphoneCount
                + ", seen=" + this.seen
                + ", caught=" + this.caught
                + ", newCaught=" + this.newCaught
                + ", failed=" + this.failed
                + ", stops=" + this.stops
                + ", spun=" + this.spun
                + ")";
    }
}
