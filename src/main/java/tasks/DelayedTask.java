package tasks;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Runnable posted with a delay to resume a suspended coroutine on its dispatcher's thread; taken
 * back from the handler when the coroutine is cancelled first (ActionDispatcher kind 0).
 */
public final class DelayedTask implements Runnable {
    public final CancellableContinuation<Unit> continuation;
    public final CoroutineDispatcher dispatcher;

    public DelayedTask(CancellableContinuation<Unit> continuation, CoroutineDispatcher dispatcher) {
        this.continuation = continuation;
        this.dispatcher = dispatcher;
    }

    // Runs on the dispatcher's own thread already, so the coroutine is resumed without another
    // dispatch.
    @Override
    public void run() {
        continuation.resumeUndispatched(dispatcher, Unit.INSTANCE);
    }
}
