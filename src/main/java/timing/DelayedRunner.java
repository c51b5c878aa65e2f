package timing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Runs tasks after a delay on the main thread, one pending task per tag: scheduling under a tag
 * replaces the task still waiting under it, and a tag's task can be cancelled before it runs.
 */
public final class DelayedRunner {
    /** The number the owner created this runner with (the first commit passes 5). */
    public final int flags;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, Runnable> pending = new HashMap<>();

    public DelayedRunner(int flags) {
        this.flags = flags;
    }

    public synchronized void schedule(String tag, long delayMs, Function0<?> task) {
        cancel(tag);
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                synchronized (DelayedRunner.this) {
                    if (pending.get(tag) != this) {
                        return;
                    }
                    pending.remove(tag);
                }
                task.invoke();
            }
        };
        pending.put(tag, wrapper);
        handler.postDelayed(wrapper, delayMs);
    }

    public synchronized void cancel(String tag) {
        Runnable task = pending.remove(tag);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    /** Cancels the tasks of one key: the tag itself and every tag that ends in "_" + the key. */
    public synchronized void cancelKey(String key) {
        cancel(key);
        Iterator<Map.Entry<String, Runnable>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Runnable> entry = it.next();
            if (entry.getKey().endsWith("_" + key)) {
                handler.removeCallbacks(entry.getValue());
                it.remove();
            }
        }
    }
}
