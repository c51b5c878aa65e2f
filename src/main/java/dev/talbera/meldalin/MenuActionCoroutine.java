package dev.talbera.meldalin;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The confirm button of ChooseMenuActionActivity: saves the picked actions into the menu
 * (ChooseMenuActionsKt.saveChosenActions), then clears the picks and closes the screen
 * (ClearAndFinishCoroutine, on the main thread).
 */
public final class MenuActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChooseMenuActionActivity activity;
    public int label;

    public MenuActionCoroutine(ChooseMenuActionActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MenuActionCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MenuActionCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            this.label = 1;
            if (ChooseMenuActionsKt.saveChosenActions(this.activity, this) == suspended) {
                return suspended;
            }
        } else if (this.label == 1) {
            ResultKt.throwOnFailure(result);
        } else if (this.label == 2) {
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
        } else {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        this.label = 2;
        if (kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(), new ClearAndFinishCoroutine(this.activity, null), this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
