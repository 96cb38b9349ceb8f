// Stand-in for Material's bottom-sheet dialog under its other name; see u1.e_2.
package u1;

import android.content.Context;

public class ActionSheetDialog extends e_2 {
    public ActionSheetDialog(Context context) {
        super(context);
    }
}
