// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package g1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class e_2 extends AnimatorListenerAdapter {
    public final j_2 animator;
    public final b1_2 holder;
    public final ViewPropertyAnimator animate;
    public final View view;

    public e_2(j_2 animator, b1_2 holder, ViewPropertyAnimator animate, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animate = animate;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator a) {
        animate.setListener(null);
        view.setAlpha(1f);
        animator.q.remove(holder);
    }
}
