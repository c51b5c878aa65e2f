/*
 * A coroutine body that asks a MacrosConstraintsFragment to refresh its constraints. invoke builds
 * a fresh instance through create for each run and starts it with Unit. invokeSuspend has no
 * suspension point, so it finishes in one pass and returns Unit.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

public final class MacrosConstraintsRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MacrosConstraintsFragment fragment;

    public MacrosConstraintsRefreshJob(MacrosConstraintsFragment macrosConstraintsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = macrosConstraintsFragment;
    }

    /**
     * The scope argument is only cast; the work itself does not use it.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MacrosConstraintsRefreshJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The value argument is ignored, and only the fragment is carried into the new instance.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MacrosConstraintsRefreshJob(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // result goes to a_2.Q before any work, so refreshConstraints runs only after that call
        // returns.
        android.support.v4.media.session.a_2.Q(result);
        this.fragment.refreshConstraints();
        return Unit.INSTANCE;
    }
}
