// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package m0;

import java.util.WeakHashMap;

public class r0_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
