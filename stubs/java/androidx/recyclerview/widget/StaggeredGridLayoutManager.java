// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager: only w(), which MultiTaskRunnable calls.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public boolean gapsChecked;

    public void w0() {
        gapsChecked = true;
    }
}
