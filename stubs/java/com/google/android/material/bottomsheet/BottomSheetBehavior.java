// Stand-in for Material's BottomSheetBehavior: the drag helper M, state L and C(state) that MultiTaskRunnable uses.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public v0.d_2 M;
    public int L;

    public void C(int state) {
        L = state;
    }
}
