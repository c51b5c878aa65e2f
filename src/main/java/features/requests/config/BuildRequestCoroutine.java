package features.requests.config;

import app.entity.RequestEntity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The request form's save button (HttpRequestBinding.onSend), launched in the view model's scope:
 * snapshots the form's current values, on top of the request being edited (its id and uid), into
 * one RequestEntity and emits it on eventChannel, where ConfigRequestFragment stores it
 * (ObserveRequestContinuation). BuildRequestCoroutine.kt is the same step written as a suspend
 * function over another version of the view model.
 */
public final class BuildRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RequestViewModel viewModel;
    public int label;

    public BuildRequestCoroutine(RequestViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BuildRequestCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BuildRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                RequestViewModel model = this.viewModel;
                RequestEntity current = model.request;
                Boolean showResult = (Boolean) model.enabledState.getValue();
                RequestEntity request = RequestEntity.copyWith(current,
                        (String) model.titleState.getValue(),
                        (String) model.descriptionState.getValue(),
                        (String) model.urlState.getValue(),
                        (HttpMethod) model.methodState.getValue(),
                        (String) model.bodyState.getValue(),
                        showResult != null && showResult,
                        (String) model.headersState.getValue());
                this.label = 1;
                // Suspends while a collector or the buffer cannot take the request.
                if (model.eventChannel.emit(request, this) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
