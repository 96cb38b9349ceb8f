package com.lorratia.fakegps;

import android.view.View;
import android.widget.TextView;

/*  View.OnClickListener type: onClick(Landroid/view/View;)V   */
public final class TextViewClickListener
        implements View.OnClickListener {
    public TextViewClickListener(MainActivity activity, TextView target, int tag) {
        this.tag = tag;
        this.activity = activity;
        this.textView = target;
    }

    @Override
    public final void onClick(View view) {
        // Tags 0, 1 and 2 have their own handlers, while 3 and any other value fall to
        // onClearListClicked. Each gets the captured TextView and the clicked view, which may
        // be a different view.
        switch (tag) {
            case 0: {
                MainActivity.copyPositionToClipboard(activity, textView, view);
                return;
            }
            case 1: {
                MainActivity.onTeleportLoopsClicked(activity, textView, view);
                return;
            }
            case 2: {
                MainActivity.onJoystickLoopsClicked(activity, textView, view);
                return;
            }
            default: {
                MainActivity.onClearListClicked(activity, textView, view);
                return;
            }
        }
    }

    public final MainActivity activity;
    public final TextView textView;
    public final int tag;
}
