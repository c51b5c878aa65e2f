package app.meldalin.constraints;

import D4.CoroutineScope;

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

import e4.Unit;
import k4.SuspendLambdaBase;
import s4.SuspendFunction2;

public final class MacrosConstraintsRefreshContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final MacrosConstraintsFragment fragment;

    public MacrosConstraintsRefreshContinuation(MacrosConstraintsFragment macrosConstraintsFragment, i4.Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = macrosConstraintsFragment;
    }

    @Override // s4.SuspendFunction2
    public final Object invoke(Object scope, Object completion) {
        return ((MacrosConstraintsRefreshContinuation) create((i4.Continuation2) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // k4.BaseContinuationImpl
    public final i4.Continuation2 create(i4.Continuation2 continuation2, Object value) {
        return new MacrosConstraintsRefreshContinuation(this.fragment, continuation2);
    }

    @Override // k4.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        this.fragment.refresh();
        return Unit.INSTANCE;
    }
}
