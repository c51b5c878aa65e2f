package emu;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

/**
 * CollectKeysFlow: the coroutine body that ConfigButtonEmuFragment.onViewCreated hands to
 * TvActionUtils.launchOnLifecycle (repeated while the view is RESUMED). It runs collectKeysFlow
 * (CollectKeysFlow.kt), which collects the mode flow (modeIndex) through KeyFlowCollectorBlock.
 */
public final class CollectKeysFlow extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConfigButtonEmuFragment fragment;
    private int label;

    public CollectKeysFlow(ConfigButtonEmuFragment fragment, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CollectKeysFlow) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new CollectKeysFlow(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            Object outcome = CollectKeysFlowKt.collectKeysFlow(this.fragment, this);
            if (outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
