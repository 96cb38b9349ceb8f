// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package s0;

public class a_2 {
    public long e;
    public long f;
    public long g;
    public float h;
    public long i;
    public float d;

    public float a(long time) {
        return Math.min(1f, Math.max(0f, (time - e) / (float) Math.max(1L, i)));
    }
}
