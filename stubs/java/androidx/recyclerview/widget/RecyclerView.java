// Stand-in for androidx.recyclerview.widget.RecyclerView: only the fields MultiTaskRunnable reads.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public g1.i0_2 H;
    public boolean i0_3;

    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * Lays out no children, unlike the real RecyclerView.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
