// Stand-in for androidx.fragment.app.FragmentActivity (androidx is not served here): a plain Activity.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Has no support fragment manager, unlike androidx's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
