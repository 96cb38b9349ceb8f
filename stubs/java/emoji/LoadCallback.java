// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package emoji;

public abstract class LoadCallback {
    public abstract void onFailed(Throwable t);
}
