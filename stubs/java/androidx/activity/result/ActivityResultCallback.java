// Stand-in for androidx.activity's ActivityResultCallback: receives the result of a started activity or request.
package androidx.activity.result;

/**
 * Takes Object, whereas the androidx interface is generic in its result.
 */
public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
