package a2;

public final class a_2 {
    /** Null-safe compare: null sorts first. */
    public static int i(Comparable first, Comparable second) {
        if (first == second) return 0;
        if (first == null) return -1;
        if (second == null) return 1;
        return first.compareTo(second);
    }
}
