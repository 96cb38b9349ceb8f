// Stand-in for a library internal that only the merged library cases of the first commit touch; those members only.
package overlays;

import android.graphics.drawable.Drawable;

public class FadeOverlay {
    public Drawable fadeTarget;
    public float animatedFraction;
}
