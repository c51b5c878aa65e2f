/*
 * Coroutine body that clears the owner DorroVelState and then reloads it from the owner's own
 * action field. The order matters: reset runs first, and load then reads owner.action as reset
 * left it.
 */
package dorrovel;

import continuation.Continuation2;

import core.Unit;

import coroutines.CoroutineScope;

import functions.SuspendFunction2;

import lambdas.SuspendLambdaBase;

public final class ResetSelectionCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final DorroVelState owner;

    public ResetSelectionCoroutine(DorroVelState dorroVelState, Continuation2 continuation2) {
        super(2, continuation2);
        this.owner = dorroVelState;
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ResetSelectionCoroutine) create((Continuation2) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // Ignores the scope argument; the new instance shares the same owner.
        return new ResetSelectionCoroutine(this.owner, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        DorroVelState dorroVelState = this.owner;
        dorroVelState.reset();
        dorroVelState.load(dorroVelState.action);
        return Unit.INSTANCE;
    }
}
