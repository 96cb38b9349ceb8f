package com.lorratia.fakegps;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewParent;

import effects.EffectHandle;
import effects.FadeEffectHandle;
import overlays.FadeOverlay;
import ui.ViewHost;

/**
 * ValueAnimator update listener; the kind selects which target object is updated.
 */
public final class AnimatorCallback implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public AnimatorCallback(androidx.lifecycle.c0_2 tracker, View hint) {
        this.kind = 1;
        this.target = tracker;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        switch (kind) {
            case 0: {
                JoystickView view = (JoystickView) target;
                Object value = anim.getAnimatedValue();
                view.touchRadius = (Float) value;
                view.alpha = (int) ((1.0f - (view.touchRadius / 100.0f)) * 100);
                view.invalidate();
                break;
            }
            case 1: {
                androidx.lifecycle.c0_2 tracker = (androidx.lifecycle.c0_2) target;
                View hint = ((ViewHost) tracker.b).targetView;
                ViewParent parentView = hint.getParent();
                ((View) parentView).invalidate();
                break;
            }
            case 2: {
                EffectHandle controller = (FadeEffectHandle) target;
                float v = (Float) anim.getAnimatedValue();
                controller.view.setAlpha(v);
                break;
            }
            default: {
                FadeOverlay overlay = (FadeOverlay) target;
                float v = (Float) anim.getAnimatedValue();
                overlay.fadeTarget.setAlpha((int) (255.0f * v));
                overlay.animatedFraction = v;
                break;
            }
        }
    }
}
