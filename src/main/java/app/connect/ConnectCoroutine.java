package app.connect;

import app.entity.DorroVelEntity;

import dorrovel.DorroVelState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Save of the Bluetooth-device form (ConnectFormBinding's save button), as
 * dorrovel/SaveDeviceConfigJob's saveDeviceConfig does it: the edited action, its id and uid kept,
 * takes the form's fields (host as its name and title, port as the device address, the
 * connect/disconnect choice) and is emitted on the state's settings flow for the form to store.
 */
public final class ConnectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DorroVelState state;
    private int label;

    public ConnectCoroutine(DorroVelState state, Continuation continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConnectCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ConnectCoroutine(this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        DorroVelState model = this.state;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                String name = model.host.getValue();
                DorroVelEntity entity = DorroVelEntity.copy(model.entity, model.entity.getIcon(), name,
                        model.port.getValue(), model.connectionAction.getValue(), name);
                model.entity = entity;
                this.label = 1;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (model.settings.emit(entity, this) == suspended) {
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
