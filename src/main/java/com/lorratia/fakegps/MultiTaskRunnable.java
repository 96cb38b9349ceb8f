/*
 * Bundles many unrelated deferred jobs into one Runnable, selected by the tag. Each job acts on
 * the owner object given at construction, cast to the type its case expects, so a tag paired with
 * a different owner type fails at the cast. Tags 0 and 8 repost this same instance to keep going,
 * tag 0 through the activity's handler and tag 8 through postOnAnimation, so the tag and owner
 * stay fixed across the repeats.
 */
package com.lorratia.fakegps;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import g.l0_2;

import g1.b1_2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import k.n_2;

import l.w1_2;

/*  Runnable type: run()V   */
public final class MultiTaskRunnable
        implements Runnable {
    public MultiTaskRunnable(int tag, Object owner) {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each case ends in a return, so only tags outside 0 to 9 reach the m(0) call after the
        // switch, with the owner cast to v0.d_2.
        switch (tag) {
            case 0: {
                // Polls once a second, up to 30 times, until the local profile is available.
                MainActivity activity = (MainActivity) owner;
                activity.refreshLoginUiFromLocalState();
                // The counter is read before any increment, so a first run with the counter at 0
                // logs vip_sync_0.
                int step = activity.loginSyncAttempts;
                activity.logVipState("vip_sync_" + step);
                boolean hasProfile = activity.readLocalProfile() != null;
                // Reposts after 1000 ms while no profile exists and the counter is below 30.
                // Starting from 0, that allows the first run plus 30 delayed retries before the
                // toast below.
                if (!hasProfile && activity.loginSyncAttempts < 30) {
                    activity.loginSyncAttempts += 1;
                    activity.handler.postDelayed(this, 1000L);
                    return;
                }
                // A found profile ends the polling with no message; only running out of attempts
                // reaches the toast.
                if (hasProfile) {
                    return;
                }
                byte[] xorText = {71, 2, -61, 41, 55, -12, -94, -39, 62, 115, -56, 79, 108, -23, -41, -89, 42, 4, -105, 112, 6, -123, -6, -60, 70, 7, -44, 41, 22, -47, -96, -56, 22, 125, -8, 77, 108, -3, -19, -89, 48, 23, -98, 97, 47, -114, -5, -50, 72, 52, -49, 37, 13, -20, -81, -19, 53, 124, -31, 119, 111, -36, -46};
                byte[] xorKey = {-96, -101, 120, -52, -118, 97, 71, 66};
                int length = xorText.length;
                int keyLength = xorKey.length;
                for (int index = 0; index < length; ++index) {
                    xorText[index] = (byte) (xorText[index] ^ xorKey[index % keyLength]);
                }
                Toast.makeText(activity, new String(xorText, StandardCharsets.UTF_8), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                l0_2 host = (l0_2) owner;
                Window.Callback callback = host.b;
                // When the menu from p() is an n_2, w() is called first and v() runs in the
                // finally block, so v() still runs if a callback throws.
                Menu menu = host.p();
                n_2 shownMenu = menu instanceof n_2 ? (n_2) menu : null;
                if (shownMenu != null) {
                    shownMenu.w();
                }
                try {
                    menu.clear();
                    // The menu is cleared and rebuilt through the window callback for feature 0,
                    // Window.FEATURE_OPTIONS_PANEL. If either onCreatePanelMenu or onPreparePanel
                    // returns false, the menu is cleared again.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, (View) null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (shownMenu != null) {
                        shownMenu.v();
                    }
                }
            }
            case 2: {
                g1.m_2 layoutManager = (g1.m_2) owner;
                ValueAnimator animator = layoutManager.z;
                int state = layoutManager.A;
                // A acts as a state: 1 cancels the running animator first, 2 skips the cancel, and
                // any other value returns at once. Both 1 and 2 then set A to 3.
                if (state == 1) {
                    animator.cancel();
                } else if (state != 2) return;
                layoutManager.A = 3;
                // The animator restarts from its current value down to 0 over 500 ms, for example
                // 0.6 to 0, so an interrupted run does not jump.
                animator.setFloatValues(new float[]{((Float) animator.getAnimatedValue()).floatValue(), 0.0f});
                animator.setDuration((long) 500);
                animator.start();
                return;
            }
            case 3: {
                // Starts the pending remove, add, change and move animations.
                RecyclerView recyclerView = (RecyclerView) owner;
                // When H is null nothing is animated, but i0_3 is still set to false at the end.
                g1.i0_2 animator = recyclerView.H;
                if (animator != null) {
                    g1.j_2 simpleAnimator = (g1.j_2) animator;
                    long delay = simpleAnimator.d;
                    ArrayList<b1_2> toRemove = simpleAnimator.h;
                    ArrayList<g1.i_2> toAdd = simpleAnimator.j;
                    ArrayList<g1.h> toChange = simpleAnimator.k;
                    ArrayList<b1_2> toMove = simpleAnimator.i;
                    boolean hasRemovals = !toRemove.isEmpty();
                    boolean hasAdds = !toAdd.isEmpty();
                    boolean hasChanges = !toChange.isEmpty();
                    boolean hasMoves = !toMove.isEmpty();
                    if (hasRemovals || hasAdds || hasMoves || hasChanges) {
                        Iterator<b1_2> removeIterator = toRemove.iterator();
                        while (removeIterator.hasNext()) {
                            b1_2 holder = removeIterator.next();
                            View view = holder.a;
                            ViewPropertyAnimator animate = view.animate();
                            // Each holder is added to q before its fade to alpha 0 starts, and the
                            // e_2 listener receives the animator, the holder and the view.
                            simpleAnimator.q.add(holder);
                            animate.setDuration(delay).alpha(0.0f).setListener(new g1.e_2(simpleAnimator, holder, animate, view)).start();
                        }
                        toRemove.clear();
                        if (hasAdds) {
                            // The pending items are copied into a new batch held in m before toAdd
                            // is cleared, so the runnable keeps its own list while new items can
                            // queue again. Changes and moves below follow the same pattern using n
                            // and l.
                            ArrayList addBatch = new ArrayList();
                            addBatch.addAll(toAdd);
                            simpleAnimator.m.add(addBatch);
                            toAdd.clear();
                            g1.d_2 addRunnable = new g1.d_2(simpleAnimator, addBatch, 0);
                            // When removals are pending, adds and changes are posted d ms later on
                            // their first item's view, the same length as the fades. Otherwise
                            // they run at once.
                            if (hasRemovals) {
                                View firstItem = ((g1.i_2) addBatch.get(0)).a.a;
                                WeakHashMap map = m0.r0_2.a;
                                firstItem.postOnAnimationDelayed(addRunnable, delay);
                            } else {
                                addRunnable.run();
                            }
                        }
                        if (hasChanges) {
                            ArrayList changeBatch = new ArrayList();
                            changeBatch.addAll(toChange);
                            simpleAnimator.n.add(changeBatch);
                            toChange.clear();
                            g1.d_2 changeRunnable = new g1.d_2(simpleAnimator, changeBatch, 1);
                            if (hasRemovals) {
                                View firstItem = ((g1.h) changeBatch.get(0)).a.a;
                                WeakHashMap map = m0.r0_2.a;
                                firstItem.postOnAnimationDelayed(changeRunnable, delay);
                            } else {
                                changeRunnable.run();
                            }
                        }
                        if (hasMoves) {
                            ArrayList moveBatch = new ArrayList();
                            moveBatch.addAll(toMove);
                            simpleAnimator.l.add(moveBatch);
                            toMove.clear();
                            g1.d_2 moveRunnable = new g1.d_2(simpleAnimator, moveBatch, 2);
                            // Moves wait for all earlier phases: d when removals exist, plus the
                            // larger of e for adds and f for changes. For example, d = 120, e =
                            // 120 and f = 250 with all three pending gives 120 + 250 = 370 ms, and
                            // with only adds pending the delay is 120 ms.
                            if (hasRemovals || hasAdds || hasChanges) {
                                long removeDelay = hasRemovals ? delay : 0L;
                                long addDelay = hasAdds ? simpleAnimator.e : 0L;
                                long changeDelay = hasChanges ? simpleAnimator.f : 0L;
                                long firstPhaseDelay = removeDelay + Math.max(addDelay, changeDelay);
                                View firstView = ((b1_2) moveBatch.get(0)).a;
                                WeakHashMap map = m0.r0_2.a;
                                firstView.postOnAnimationDelayed(moveRunnable, firstPhaseDelay);
                            } else {
                                moveRunnable.run();
                            }
                        }
                    }
                }
                recyclerView.i0_3 = false;
                return;
            }
            case 4: {
                ((androidx.recyclerview.widget.StaggeredGridLayoutManager) owner).w0();
                return;
            }
            case 5: {
                // The flag 1 is InputMethodManager.SHOW_IMPLICIT, and the service is looked up by
                // its name, "input_method".
                View view = (View) owner;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            }
            case 6: {
                w1_2 mediaRouteCheckedTextView = (w1_2) owner;
                // Clearing l_3 and then calling drawableStateChanged makes the view recompute its
                // drawable state without that value.
                mediaRouteCheckedTextView.l_3 = null;
                mediaRouteCheckedTextView.drawableStateChanged();
                return;
            }
            case 7: {
                ((Toolbar) owner).v();
                return;
            }
            case 8: {
                // One auto-scroll step; reschedules itself while scrolling goes on.
                s0.g_2 dragHandle = (s0.g_2) owner;
                w1_2 target = dragHandle.c;
                s0.a_2 dragger = dragHandle.a;
                if (!dragHandle.o) return;
                // o must be true for any work to happen. m marks the first step after a start: it
                // resets the timers, setting e and f to now, g to -1 and h to 0.5.
                if (dragHandle.m) {
                    dragHandle.m = false;
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    dragger.e = now;
                    dragger.g = -1L;
                    dragger.f = now;
                    dragger.h = 0.5f;
                }
                // Scrolling continues while g is 0 or less, or while now is within i ms of g. Past
                // that point o is cleared, which ends the loop because nothing reposts.
                if (dragger.g <= 0L || AnimationUtils.currentAnimationTimeMillis() <= dragger.g + dragger.i) {
                    if (dragHandle.e()) {
                        // The first step that scrolls sends one ACTION_CANCEL (action 3) event to
                        // the target, then recycles the event.
                        if (dragHandle.n) {
                            dragHandle.n = false;
                            long time = SystemClock.uptimeMillis();
                            MotionEvent cancel = MotionEvent.obtain((long) time, (long) time, (int) 3, (float) 0.0f, (float) 0.0f, (int) 0);
                            target.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        if (dragger.f == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long time = AnimationUtils.currentAnimationTimeMillis();
                        float dt = dragger.a(time);
                        long elapsed = time - dragger.f;
                        dragger.f = time;
                        // The step equals the elapsed ms times 4·dt·(1 − dt) times d, truncated to
                        // an int. For example, dt = 0.5, elapsed = 16 and d = 2 give 16 × 1.0 × 2
                        // = 32, while a dt of 0 or 1 gives 0.
                        int range = (int) (elapsed * (dt * 4.0f + -4.0f * dt * dt) * dragger.d);
                        dragHandle.q.scrollListBy(range);
                        WeakHashMap map = m0.r0_2.a;
                        // The runnable reposts on every frame for as long as e() returns true; the
                        // first false clears o instead.
                        target.postOnAnimation(this);
                        return;
                    }
                    dragHandle.o = false;
                    return;
                } else {
                    dragHandle.o = false;
                    return;
                }
            }
            case 9: {
                o2.d_2 viewer = (o2.d_2) owner;
                viewer.c = false;
                com.google.android.material.bottomsheet.BottomSheetBehavior behavior = (com.google.android.material.bottomsheet.BottomSheetBehavior) viewer.e;
                v0.d_2 dragHelper = behavior.M;
                // c has already been cleared on every path. If the drag helper M exists and f() is
                // true, a(b) is called again; otherwise C(b) runs only when L equals 2.
                if (dragHelper != null && dragHelper.f()) {
                    viewer.a(viewer.b);
                    return;
                } else if (behavior.L == 2) {
                    behavior.C(viewer.b);
                    return;
                } else {
                    return;
                }
            }
        }
        ((v0.d_2) owner).m(0);
    }

    public final int tag;
    public final Object owner;
}
