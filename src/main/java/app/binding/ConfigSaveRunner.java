package app.binding;

import app.entity.TcpEntity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tcp.ConfigViewModel;

/**
 * Save of the TCP command form (LoginBinding.onSubmitClick): the form's states go into the view
 * model's entity, which is emitted on the view model's event flow; the form writes it
 * (ModelObserverCoroutine, tcp.LoginBindingBase).
 */
public final class ConfigSaveRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigViewModel viewModel;
    private int label;

    public ConfigSaveRunner(ConfigViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConfigSaveRunner) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ConfigSaveRunner(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ConfigViewModel model = this.viewModel;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // The save button is only enabled while the port parses (ConfigViewModel.combinedState).
                TcpEntity entity = TcpEntity.copyWith(model.model, (String) model.nameState.getValue(), (String) model.modeState.getValue(),
                        ((String) model.hostState.getValue()).trim(), Integer.parseInt(((String) model.portState.getValue()).trim()),
                        (String) model.uuidState.getValue());
                model.model = entity;
                this.label = 1;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (model.eventFlow.emit(entity, this) == suspended) {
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
