package app.meldalin.constraints;

import app.concurrent.CoroutineScope;
import app.core.Unit;
import app.coroutines.Continuation2;
import app.coroutines.internal.SuspendLambdaBase;
import app.runtime.functions.SuspendFunction2;
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

/**
 * Coroutine step that refreshes the fragment's constraint list once when launched.
 */
public final class MacrosConstraintsRefreshJob extends SuspendLambdaBase implements SuspendFunction2 {
    public final MacrosConstraintsFragment fragment;

    public MacrosConstraintsRefreshJob(MacrosConstraintsFragment macrosConstraintsFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = macrosConstraintsFragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation builds a fresh instance, so the job can be launched repeatedly without
        // sharing state.
        return ((MacrosConstraintsRefreshJob) create((Continuation2) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new MacrosConstraintsRefreshJob(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if result carries a failure from the previous step, before touching the
        // fragment.
        android.support.v4.media.session.a_2.Q(result);
        this.fragment.refreshConstraints();
        return Unit.INSTANCE;
    }
}
