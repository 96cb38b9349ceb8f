// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package effects;

import android.view.View;

public class EffectHandle {
    public View view;
}
