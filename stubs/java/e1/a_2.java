// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package e1;

public class a_2 {
    public a_2 b;
    public Object value;

    public void j(int index, Object payload) {
        value = payload;
    }
}
