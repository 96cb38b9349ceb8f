// Stand-in for a library internal that only the merged library cases of the first commit touch; those members only.
package u;

public class i_2 {
    public int b;
}
