// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package m0;

import android.view.View;

public class g0_2 {
    public static float m(View view) {
        return view.getZ();
    }
}
