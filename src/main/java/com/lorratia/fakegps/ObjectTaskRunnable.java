/*
 * Runs one of three deferred calls chosen by the tag, using a stored index and payload. Tag 0
 * casts to MainActivity and a View for handleItemSelected, tag 1 casts to PickPack and a String
 * for dispatchCallback, and any other tag calls j on field b of an a_2.
 */
package com.lorratia.fakegps;

import android.view.View;

import com.lorratia.cjson.PickPack;

import e1.a_2;

/*  Runnable type: run()V   */
public final class ObjectTaskRunnable
        implements Runnable {
    public ObjectTaskRunnable(Object activity, int index, Object payload, int tag) {
        this.tag = tag;
        this.activity = activity;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        if (tag != 0) {
            if (tag != 1) {
                ((a_2) activity).b.j(index, payload);
                return;
            }
            ((PickPack) activity).dispatchCallback(index, (String) payload);
            return;
        }
        MainActivity.handleItemSelected((MainActivity) activity, index, (View) payload);
    }

    public final Object activity;
    public final int index;
    public final Object payload;
    public final int tag;
}
