package com.lorratia.fakegps;

import android.view.View;

/*  View.OnClickListener type: onClick(Landroid/view/View;)V   */
public final class SimpleClickListener
        implements View.OnClickListener {
    public SimpleClickListener(MainActivity activity, int tag) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Tags 0, 1 and 2 each have a handler, and 3 or any other value calls onStopMovementClicked.
        // Only the activity and clicked view are passed on.
        switch (tag) {
            case 0: {
                MainActivity.onWalkToggleClicked(activity, view);
                return;
            }
            case 1: {
                MainActivity.onRecenterClicked(activity, view);
                return;
            }
            case 2: {
                MainActivity.onGoToCoordinatesClicked(activity, view);
                return;
            }
            default: {
                MainActivity.onStopMovementClicked(activity, view);
                return;
            }
        }
    }

    public final MainActivity activity;
    public final int tag;
}
