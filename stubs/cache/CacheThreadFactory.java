// Stand-in (the thread factory of Glide's ActiveResources, an anonymous class there): makes the background
// thread that drains the queue of collected active-resource references. Kind 0 is the only kind used
// (actiondb/ActionRepository.kt).
package cache;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class CacheThreadFactory implements ThreadFactory {
    public final int kind;

    public CacheThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            r.run();
        }, "glide-active-resources");
    }
}
