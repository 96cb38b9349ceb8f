/*
 * Passes every touch on the view it is attached to straight to MainActivity.onBleScanDialogTouch
 * and returns that result, which tells Android whether the event was consumed.
 */
package com.lorratia.fakegps;

import android.view.MotionEvent;
import android.view.View;

/*  View.OnTouchListener type: onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z   */
public final class TouchForwardListener
        implements View.OnTouchListener {
    public TouchForwardListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return MainActivity.onBleScanDialogTouch(view, motionEvent);
    }
}
