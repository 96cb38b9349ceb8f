// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package d0;

import android.graphics.Typeface;

public class b_2 {
    public Typeface typeface;

    public void h(Typeface value) {
        typeface = value;
    }
}
