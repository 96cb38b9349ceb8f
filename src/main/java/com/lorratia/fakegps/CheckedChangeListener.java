package com.lorratia.fakegps;

import android.view.View;
import android.widget.CompoundButton;

/*  CompoundButton.OnCheckedChangeListener type: onCheckedChanged(Landroid/widget/CompoundButton;Z)V   */
public final class CheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {
    public CheckedChangeListener(MainActivity activity, int tag, View anchor) {
        this.tag = tag;
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        // Tag 0 calls onTeleportLoopChanged and any non-zero tag calls
        // onJoystickLoopChanged. Both receive the captured anchor, the button and its new
        // checked state.
        if (tag != 0) {
            MainActivity.onJoystickLoopChanged(activity, anchor, compoundButton, flag);
            return;
        }
        MainActivity.onTeleportLoopChanged(activity, anchor, compoundButton, flag);
    }

    public final MainActivity activity;
    public final View anchor;
    public final int tag;
}
