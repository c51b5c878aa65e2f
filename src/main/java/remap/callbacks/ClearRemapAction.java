package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

/**
 * Coroutine body whose only effect is refreshing the fragment's item list.
 */
public final class ClearRemapAction extends suspension.SuspendLambdaBase implements functions.SuspendFunction2 {
    public final RemapFragment fragment;

    public ClearRemapAction(RemapFragment fragment, coroutine.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        ClearRemapAction $this$invoke2 = (ClearRemapAction) create((coroutine.Continuation) obj2, (concurrent.CoroutineScope) obj);
        core.Unit unit = core.Unit.INSTANCE;
        $this$invoke2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final coroutine.Continuation create(coroutine.Continuation continuation, Object obj) {
        return new ClearRemapAction(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.refreshItems();
        return core.Unit.INSTANCE;
    }
}
