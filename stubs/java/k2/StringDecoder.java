// Stand-in for the app's hidden-string decoder. It decodes nothing: every hidden string reads as "".
// codec.StringDecoder, strings.StringDecoder and support.SupportUtils.decodeString hand on to it.
package k2;

public final class StringDecoder {
    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
