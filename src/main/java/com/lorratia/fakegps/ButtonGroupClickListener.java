/*
 * Sends a click on a tab button to a MainActivity handler picked by the integer tag fixed at
 * construction. Each instance holds the activity and eight views, four MaterialButtons and four
 * panels. It passes them unchanged, together with the clicked view, to whichever handler the tag
 * selects. Nothing is stored or changed here, so the order of the constructor's arguments decides
 * which view each handler parameter receives.
 */
package com.lorratia.fakegps;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/*  View.OnClickListener type: onClick(Landroid/view/View;)V   */
public final class ButtonGroupClickListener
        implements View.OnClickListener {
    public ButtonGroupClickListener(
                  MainActivity activity,
                  MaterialButton forwardButton,
                  MaterialButton reverseButton,
                  View forwardPanel,
                  View reversePanel,
                  MaterialButton leftButton,
                  MaterialButton rightButton,
                  View leftPanel,
                  View rightPanel,
                  int tag) {
        this.tag = tag;
        this.activity = activity;
        // Parameter names and field names do not match: forwardButton goes into rightToggle,
        // reverseButton into leftToggle, leftButton into rightCta and leftPanel into
        // rightCtaContent. Callers must pass views in the positions the handlers expect, whatever
        // the names say.
        this.rightToggle = forwardButton;
        this.leftToggle = reverseButton;
        this.rightContent = forwardPanel;
        this.leftContent = reversePanel;
        this.rightCta = leftButton;
        this.leftCta = rightButton;
        this.rightCtaContent = leftPanel;
        this.leftCtaContent = rightPanel;
    }

    @Override
    public final void onClick(View view) {
        // Tags 0 to 2 have their own handlers, and any other value reaches onSettingsTabClicked.
        // All four get the same eight views plus the clicked view.
        switch (tag) {
            case 0: {
                MainActivity.onMultiTeleportTabClicked(activity, rightToggle, leftToggle, rightContent, leftContent, rightCta, leftCta, rightCtaContent, leftCtaContent, view);
                return;
            }
            case 1: {
                MainActivity.onMultiJoystickTabClicked(activity, rightToggle, leftToggle, rightContent, leftContent, rightCta, leftCta, rightCtaContent, leftCtaContent, view);
                return;
            }
            case 2: {
                MainActivity.onPointsTabClicked(activity, rightToggle, leftToggle, rightContent, leftContent, rightCta, leftCta, rightCtaContent, leftCtaContent, view);
                return;
            }
            default: {
                MainActivity.onSettingsTabClicked(activity, rightToggle, leftToggle, rightContent, leftContent, rightCta, leftCta, rightCtaContent, leftCtaContent, view);
                return;
            }
        }
    }

    /**
     * Every field is final and is read only to forward it, so each listener instance stays tied to
     * the views it was built with.
     */
    public final MainActivity activity;
    public final MaterialButton rightToggle;
    public final MaterialButton leftToggle;
    public final View rightContent;
    public final View leftContent;
    public final MaterialButton rightCta;
    public final MaterialButton leftCta;
    public final View rightCtaContent;
    public final View leftCtaContent;
    public final int tag;
}
