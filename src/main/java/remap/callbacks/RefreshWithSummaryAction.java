package remap.callbacks;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

/**
 * Coroutine body that refreshes the item list and then the summary.
 */
public final class RefreshWithSummaryAction extends suspension.SuspendLambdaBase implements functions.SuspendFunction2 {
    public final RemapFragment fragment;

    public RefreshWithSummaryAction(RemapFragment fragment, coroutine.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        RefreshWithSummaryAction $this$invoke2 = (RefreshWithSummaryAction) create((coroutine.Continuation) obj2, (concurrent.CoroutineScope) obj);
        core.Unit unit = core.Unit.INSTANCE;
        $this$invoke2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final coroutine.Continuation create(coroutine.Continuation continuation, Object obj) {
        return new RefreshWithSummaryAction(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        RemapFragment fragment = this.fragment;
        // Items refresh first, then the summary, with no suspension between the two calls.
        fragment.refreshItems();
        fragment.refreshSummary();
        return core.Unit.INSTANCE;
    }
}
