// Stand-in for androidx.appcompat.widget.Toolbar: only the member MultiTaskRunnable calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;

public class Toolbar extends ViewGroup {
    public Toolbar(Context context) {
        super(context);
    }

    /**
     * Lays out nothing, whereas the androidx Toolbar positions its children.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void v() {
        showContextMenu();
    }
}
