package emu;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

/**
 * CollectStatusFlow: the coroutine body that ConfigButtonEmuFragment.onViewCreated hands to
 * TvActionUtils.launchOnLifecycle (repeated while the view is RESUMED). It runs collectStatusFlow
 * (CollectStatusFlow.kt), which collects the hold-time flow (holdMs) through StatusCollectorBlock.
 */
public final class CollectStatusFlow extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConfigButtonEmuFragment fragment;
    private int label;

    public CollectStatusFlow(ConfigButtonEmuFragment fragment, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CollectStatusFlow) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new CollectStatusFlow(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            Object outcome = CollectStatusFlowKt.collectStatusFlow(this.fragment, this);
            if (outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
