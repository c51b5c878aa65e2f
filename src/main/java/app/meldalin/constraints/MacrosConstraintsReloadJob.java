package app.meldalin.constraints;

import app.concurrent.CoroutineScope;
import app.core.Unit;
import app.coroutines.Continuation2;
import app.coroutines.internal.SuspendLambdaBase;
import app.runtime.functions.SuspendFunction2;
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

/**
 * Coroutine step that reloads the fragment's constraints; it calls the same refresh as the refresh
 * job.
 */
public final class MacrosConstraintsReloadJob extends SuspendLambdaBase implements SuspendFunction2 {
    public final MacrosConstraintsFragment fragment;

    public MacrosConstraintsReloadJob(MacrosConstraintsFragment macrosConstraintsFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = macrosConstraintsFragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance per invocation keeps repeated launches independent.
        return ((MacrosConstraintsReloadJob) create((Continuation2) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new MacrosConstraintsReloadJob(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown here so refreshConstraints runs only on success.
        android.support.v4.media.session.a_2.Q(result);
        this.fragment.refreshConstraints();
        return Unit.INSTANCE;
    }
}
