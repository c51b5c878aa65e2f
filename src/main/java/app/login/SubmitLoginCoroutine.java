package app.login;

import app.entity.AdbCommandEntity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import seltemex.ui.FormViewModel;

/**
 * Save of the ADB command form (LoginFormBinding's save button): the form's states go into the
 * view model's command, which is sent on the view model's message channel; the form writes it
 * (CollectCommandCoroutine, seltemex.ui.ActionRunner).
 */
public final class SubmitLoginCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FormViewModel viewModel;
    private int label;

    public SubmitLoginCoroutine(FormViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SubmitLoginCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SubmitLoginCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FormViewModel model = this.viewModel;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                AdbCommandEntity command = AdbCommandEntity.copy(model.currentCommand, (String) model.commandState.getValue(),
                        (String) model.nameState.getValue(), (String) model.descriptionState.getValue(),
                        (Boolean) model.remoteEnabledState.getValue(), (String) model.remoteAddressState.getValue());
                model.currentCommand = command;
                this.label = 1;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (model.messageChannel.send(command, this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
