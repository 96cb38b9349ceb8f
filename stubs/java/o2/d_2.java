// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package o2;

public class d_2 {
    public boolean c;
    public Object e;
    public int b;

    public void a(int state) {
        b = state;
        c = true;
    }
}
