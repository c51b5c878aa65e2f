package remap.callbacks;

import dev.talbera.meldalin.fragments.RemapFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine BackPressedCallback's remap kind launches on the IO dispatcher when a button is
 * left with nothing chosen and nothing stored: it runs notifyRemapCoroutine
 * (NotifyRemapCoroutine.kt).
 */
public final class NotifyRemapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemapFragment fragment;
    private int label;

    public NotifyRemapCoroutine(RemapFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NotifyRemapCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyRemapCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            Object outcome = NotifyRemapCoroutineKt.notifyRemapCoroutine(this.fragment, this);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return Unit.INSTANCE;
    }
}
