package dorrovel;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Clears the selection state and reloads it from the state's own action.
 */
public final class ResetSelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DorroVelState owner;

    public ResetSelectionCoroutine(DorroVelState dorroVelState, Continuation continuation2) {
        super(2, continuation2);
        this.owner = dorroVelState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ResetSelectionCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ResetSelectionCoroutine(this.owner, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        DorroVelState dorroVelState = this.owner;
        // Reset runs before load, so load receives the action as it stands after the reset.
        dorroVelState.reset();
        dorroVelState.load(dorroVelState.action);
        return Unit.INSTANCE;
    }
}
