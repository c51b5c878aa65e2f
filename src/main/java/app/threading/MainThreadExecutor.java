/*
 * Executor that posts each runnable to the ThreadHelper's main-looper handler. Tasks run later on
 * the main thread, in the order they were posted, never inline in execute.
 */
package app.threading;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final ThreadHelper helper;

    public MainThreadExecutor(ThreadHelper threadHelper) {
        helper = threadHelper;
    }

    @Override
    public final void execute(Runnable runnable) {
        helper.mainHandler.post(runnable);
    }
}
