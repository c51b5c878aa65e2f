package messages;

import futures.WidgetConfigApplier;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;

// Stand-in for the completion handler of Deferred.asListenableFuture (a lambda inside androidx.work) under the first
// commit's name messages.ResolverTask (kind 0 is the only kind used): when the deferred finishes, its result, failure
// or cancellation is handed to the completer.
public final class ResolverTask implements Function1<Throwable, Unit> {
    public final int kind;
    public final WidgetConfigApplier completer;
    public final Deferred deferred;

    public ResolverTask(int kind, WidgetConfigApplier completer, Deferred deferred) {
        this.kind = kind;
        this.completer = completer;
        this.deferred = deferred;
    }

    @Override
    public Unit invoke(Throwable throwable) {
        if (throwable == null) {
            completer.set(deferred.getCompleted());
        } else if (throwable instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(throwable);
        }
        return Unit.INSTANCE;
    }
}
