package app.inputevent.ui;

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The input-event form's meta keys button (ConfigClickListener action 3), run in the fragment's lifecycle scope:
 * shows the meta keys dialog (showMetaKeysDialog) for the form.
 */
public final class ConfigActionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigInputEventFragment fragment;
    private int label;

    public ConfigActionContinuation(ConfigInputEventFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ConfigActionContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConfigActionContinuation) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                Object shown = ShowMetaKeysDialogCoroutineKt.showMetaKeysDialog(this.fragment, this);
                if (shown == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return shown;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
