package o3;

/** The checks of f_2 under their long names. */
public final class ErrorReporter {
    public static void checkNotNullParameter(Object value, String name) {
        f_2.e(value, name);
    }

    public static void checkNotNull(Object value, String name) {
        f_2.e(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return f_2.a(first, second);
    }
}
