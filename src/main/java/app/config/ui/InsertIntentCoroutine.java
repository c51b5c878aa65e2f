package app.config.ui;

import app.entity.IntentEntity;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine LaunchContinuation launches on the IO dispatcher for each saved intent: it runs
 * insertIntentCoroutine (InsertIntentCoroutine.kt), which writes the entity and then tells the
 * fragment on the main thread.
 */
public final class InsertIntentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigIntentFragment fragment;
    public final IntentEntity entity;
    private int label;

    public InsertIntentCoroutine(ConfigIntentFragment fragment, IntentEntity entity, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InsertIntentCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InsertIntentCoroutine(this.fragment, this.entity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            Object outcome = InsertIntentCoroutineKt.insertIntentCoroutine(this.fragment, this.entity, this);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        }
        return Unit.INSTANCE;
    }
}
