// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package l;

import android.content.Context;
import android.view.View;

public class w1_2 extends View {
    public Object l_3;

    public w1_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
