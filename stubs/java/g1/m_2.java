// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package g1;

import android.animation.ValueAnimator;

public class m_2 {
    public ValueAnimator z;
    public int A;
}
