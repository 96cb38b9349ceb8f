// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package s0;

import android.widget.ListView;

public class g_2 {
    public a_2 a;
    public l.w1_2 c;
    public ListView q;
    public boolean o;
    public boolean m;
    public boolean n;

    public boolean e() {
        return q.canScrollList((int) a.d);
    }
}
