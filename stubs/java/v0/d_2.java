// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package v0;

public class d_2 {
    public int state;

    public boolean f() {
        return state == 2;
    }

    public void m(int newState) {
        state = newState;
    }
}
