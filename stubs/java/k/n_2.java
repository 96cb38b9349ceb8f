// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package k;

public class n_2 {
    public boolean suspended;

    public void w() {
        suspended = true;
    }

    public void v() {
        suspended = false;
    }
}
