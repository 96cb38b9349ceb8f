// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package g1;

public class o_2 {
    public Object d;
    public boolean a;
    public int b;
    public int c;
}
