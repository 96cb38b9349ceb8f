// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

public class FontMetadataLoader implements MetadataLoader {
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;

    @Override
    public void load(LoadCallback callback) {
        callback.onFailed(new IllegalStateException("no emoji font provider"));
    }
}
