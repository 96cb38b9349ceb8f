// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorLoadCallback extends LoadCallback {
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public ExecutorLoadCallback(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onFailed(Throwable t) {
        try {
            callback.onFailed(t);
        } finally {
            executor.shutdown();
        }
    }
}
