// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package g;

import android.view.Menu;
import android.view.Window;

public class l0_2 {
    public Window.Callback b;
    public Menu menu;

    public Menu p() {
        return menu;
    }
}
