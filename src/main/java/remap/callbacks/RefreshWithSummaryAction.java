/*
 * Two-argument suspend lambda that refreshes the remap fragment's item list and then its summary.
 * invoke makes a new instance through create for the given continuation, runs it with Unit and
 * returns Unit; the scope argument is not kept.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.RemapFragment;

public final class RefreshWithSummaryAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemapFragment fragment;

    public RefreshWithSummaryAction(RemapFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshWithSummaryAction $this$invoke2 = (RefreshWithSummaryAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        $this$invoke2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RefreshWithSummaryAction(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        RemapFragment fragment = this.fragment;
        // On every run the items are refreshed first and the summary second.
        fragment.refreshItems();
        fragment.refreshSummary();
        return kotlin.Unit.INSTANCE;
    }
}
