// Stand-in for a support helper: the hidden-string decoder (hands on to k2.StringDecoder) and the
// emoji font config lookup, which finds no font provider here.
package support;

import android.content.Context;

import fonts.EmojiConfig;

public final class SupportUtils {
    public static String decodeString(byte[] data, byte[] key) {
        return k2.StringDecoder.decode(data, key);
    }

    public static EmojiConfig createEmojiConfig(Context context) {
        return null;
    }
}
