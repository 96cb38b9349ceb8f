// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package g1;

public class i_2 {
    public b1_2 a;
}
