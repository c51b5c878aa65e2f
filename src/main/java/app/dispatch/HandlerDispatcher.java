package app.dispatch;

import android.os.Handler;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Coroutine dispatcher that runs its blocks on one Handler's thread. The handler is public so
 * that delayed resumes posted to it can be taken back (ActionDispatcher kind 0, ObserverRemover
 * kind 0).
 */
public final class HandlerDispatcher extends CoroutineDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    // Already on the handler's thread, a block runs in place instead of being posted.
    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return handler.getLooper().getThread() != Thread.currentThread();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handler.post(block);
    }
}
