/*
 * A coroutine body that calls refreshConstraints on a MacrosConstraintsFragment. Each invoke
 * creates a new instance through create and runs it with Unit. There is no suspension point, so
 * the body completes in a single pass and returns Unit.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

public final class MacrosConstraintsReloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MacrosConstraintsFragment fragment;

    public MacrosConstraintsReloadJob(MacrosConstraintsFragment macrosConstraintsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = macrosConstraintsFragment;
    }

    /**
     * The scope is cast but never used by the body.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MacrosConstraintsReloadJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Ignores value and copies only the fragment reference into a new instance bound to the given
     * continuation.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MacrosConstraintsReloadJob(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // result is passed to a_2.Q first; the fragment is refreshed only once that call returns.
        android.support.v4.media.session.a_2.Q(result);
        this.fragment.refreshConstraints();
        return Unit.INSTANCE;
    }
}
