package emu;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

/**
 * StateFlowCollector: the coroutine body that ConfigButtonEmuFragment.onViewCreated hands to
 * TvActionUtils.launchOnLifecycle (repeated while the view is STARTED). It runs stateFlowCollector
 * (StateFlowCollector.kt), which collects the audio stream (pressCount) onto the stream button.
 */
public final class StateFlowCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConfigButtonEmuFragment fragment;
    private int label;

    public StateFlowCollector(ConfigButtonEmuFragment fragment, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StateFlowCollector) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new StateFlowCollector(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            Object outcome = StateFlowCollectorKt.stateFlowCollector(this.fragment, this);
            if (outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
