// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package g1;

import java.util.ArrayList;

public class d_2 implements Runnable {
    public final j_2 animator;
    public final ArrayList batch;
    public final int kind;

    public d_2(j_2 animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        batch.clear();
        (kind == 0 ? animator.m : kind == 1 ? animator.n : animator.l).remove(batch);
    }
}
