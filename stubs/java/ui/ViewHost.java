// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package ui;

import android.view.View;

public class ViewHost {
    public View targetView;
}
