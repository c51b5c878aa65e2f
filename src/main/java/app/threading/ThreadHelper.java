package app.threading;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScopeHolder;

import app.tracking.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class ThreadHelper {
    public final CoroutineScopeHolder dispatcher;
    public final Handler mainHandler;
    public final MainThreadExecutor mainExecutor;
    public final SerialExecutor serialExecutor;

    public ThreadHelper(ExecutorService executorService) {
        // Bound to the main looper, so posts reach the main thread whichever thread builds this
        // helper.
        mainHandler = new Handler(Looper.getMainLooper());
        this.mainExecutor = new MainThreadExecutor(this);
        this.serialExecutor = new SerialExecutor(executorService);
        // The dispatcher wraps the same SerialExecutor instance that execute uses.
        this.dispatcher = CoroutineLauncher.fromExecutor(serialExecutor);
    }

    public final void execute(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}
