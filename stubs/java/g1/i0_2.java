// Stand-in for a library internal that only the merged library cases of the first commit touch; those members only.
package g1;

public class i0_2 {
}
