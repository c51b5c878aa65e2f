/*
 * Runs as a coroutine body that refreshes a MacrosConstraintsFragment. invoke builds a fresh copy
 * through create, bound to the same fragment and the given continuation, and runs its body with
 * Unit. The body has no suspension point, so it finishes in one step: it passes the incoming
 * result to a_2.Q, calls refresh and returns Unit.
 */
package app.meldalin.constraints;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;


public final class MacrosConstraintsRefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MacrosConstraintsFragment fragment;

    public MacrosConstraintsRefreshContinuation(MacrosConstraintsFragment macrosConstraintsFragment, Continuation continuation2) {
        // The arity of 2 matches the scope and continuation that invoke takes.
        super(2, continuation2);
        this.fragment = macrosConstraintsFragment;
    }

    @Override // Function2
    public final Object invoke(Object scope, Object completion) {
        return ((MacrosConstraintsRefreshContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // k4.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation2) {
        return new MacrosConstraintsRefreshContinuation(this.fragment, continuation2);
    }

    @Override // k4.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        this.fragment.refresh();
        return Unit.INSTANCE;
    }
}
