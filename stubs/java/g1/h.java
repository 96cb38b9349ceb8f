// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package g1;

public class h {
    public b1_2 a;
}
