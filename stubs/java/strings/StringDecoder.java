// Stand-in for the app's hidden-string decoder; hands on to k2.StringDecoder.
package strings;

public final class StringDecoder {
    public static String decode(byte[] data, byte[] key) {
        return k2.StringDecoder.decode(data, key);
    }
}
