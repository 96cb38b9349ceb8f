// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package g;

public class h0 {
    public int pending;

    public void a() {
        pending--;
    }
}
