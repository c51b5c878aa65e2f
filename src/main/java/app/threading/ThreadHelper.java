/*
 * Holds the threading tools for the app. One main-looper Handler backs a MainThreadExecutor, and a
 * SerialExecutorImpl wraps the given ExecutorService. A coroutine dispatcher is built from that
 * same serial executor, so coroutines and execute calls share one queue.
 */
package app.threading;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineDispatcher;

import androidx.work.impl.utils.SerialExecutorImpl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class ThreadHelper {
    public final CoroutineDispatcher dispatcher;
    public final Handler mainHandler;
    public final MainThreadExecutor mainExecutor;
    public final SerialExecutorImpl serialExecutor;

    /**
     * The supplied ExecutorService is not shut down or kept anywhere else in this class. Its owner
     * controls its lifetime.
     */
    public ThreadHelper(ExecutorService executorService) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.mainExecutor = new MainThreadExecutor(this);
        this.serialExecutor = new SerialExecutorImpl(executorService);
        // The dispatcher wraps the same SerialExecutorImpl instance that execute uses.
        this.dispatcher = CoroutineLauncher.fromExecutor(serialExecutor);
    }

    public final void execute(Runnable runnable) {
        // SerialExecutorImpl hands tasks to the wrapped service one after another, so tasks
        // submitted here do not overlap each other.
        serialExecutor.execute(runnable);
    }
}
