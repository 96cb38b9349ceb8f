// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package g1;

import android.view.View;

public class b1_2 {
    public View a;
}
