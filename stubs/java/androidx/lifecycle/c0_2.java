// Stand-in for an androidx.lifecycle internal: the holder that AnimatorCallback and EmojiFontInitializer read.
package androidx.lifecycle;

public class c0_2 {
    public Object b;
}
