// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package overlays;

import android.graphics.drawable.Drawable;

public class FadeOverlay {
    public Drawable fadeTarget;
    public float animatedFraction;
}
