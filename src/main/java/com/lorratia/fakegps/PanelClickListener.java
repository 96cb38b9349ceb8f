/*
 * Builds a click handler over a fixed set of tab buttons and panels, storing everything at
 * construction and passing it on unchanged with each click. Nothing is read or changed apart from
 * the forwarding call, so the behaviour depends entirely on the argument order the caller used.
 */
package com.lorratia.fakegps;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/*  View.OnClickListener type: onClick(Landroid/view/View;)V   */
public final class PanelClickListener
        implements View.OnClickListener {
    /**
     * Holds six buttons and six panels for one click handler. Tag 0 routes to
     * onSingleTabClicked and any other tag to onMultiTabClicked. Both get the same
     * twelve views plus the clicked view.
     */
    public PanelClickListener(
                       MainActivity activity,
                       MaterialButton first,
                       MaterialButton second,
                       View firstPanel,
                       View secondPanel,
                       MaterialButton third,
                       MaterialButton fourth,
                       View thirdPanel,
                       View fourthPanel,
                       MaterialButton fifth,
                       MaterialButton sixth,
                       View fifthPanel,
                       View sixthPanel,
                       int tag) {
        this.tag = tag;
        this.activity = activity;
        // Field names do not follow the parameters. The first to sixth buttons land in mode,
        // direction, speed, position, historyPanel and storePanel. The panels land in actionPanel,
        // categoryPanel, speedPanel, positionPanel, dashboardSwitch and toggleBtn. Both handlers
        // receive the fields in that same positional order, so each constructor argument reaches
        // the same handler position it was given in.
        this.mode = first;
        this.direction = second;
        this.actionPanel = firstPanel;
        this.categoryPanel = secondPanel;
        this.speed = third;
        this.position = fourth;
        this.speedPanel = thirdPanel;
        this.positionPanel = fourthPanel;
        this.historyPanel = fifth;
        this.storePanel = sixth;
        this.dashboardSwitch = fifthPanel;
        this.toggleBtn = sixthPanel;
    }

    @Override
    public final void onClick(View view) {
        if (tag != 0) {
            MainActivity.onMultiTabClicked(activity, mode, direction, actionPanel, categoryPanel, speed, position, speedPanel, positionPanel, historyPanel, storePanel, dashboardSwitch, toggleBtn, view);
            return;
        }
        MainActivity.onSingleTabClicked(activity, mode, direction, actionPanel, categoryPanel, speed, position, speedPanel, positionPanel, historyPanel, storePanel, dashboardSwitch, toggleBtn, view);
    }

    public final MainActivity activity;
    public final MaterialButton mode;
    public final MaterialButton direction;
    public final View actionPanel;
    public final View categoryPanel;
    public final MaterialButton speed;
    public final MaterialButton position;
    public final View speedPanel;
    public final View positionPanel;
    public final MaterialButton historyPanel;
    public final MaterialButton storePanel;
    public final View dashboardSwitch;
    public final View toggleBtn;
    public final int tag;
}
