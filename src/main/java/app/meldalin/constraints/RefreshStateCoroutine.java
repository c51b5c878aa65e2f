package app.meldalin.constraints;

import continuation.Continuation2;
import core.Unit;
import coroutines.CoroutineScope;
import functions.SuspendFunction2;
import intrinsics.RequestBuilder;
import lambdas.SuspendLambdaBase;
import state.MutableState;

/**
 * Coroutine body that either starts logcat or ends the loading state, depending on the flow value.
 */
public final class RefreshStateCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final RequestBuilder flow;
    public final LogcatTriggerViewModel model;

    public RefreshStateCoroutine(RequestBuilder requestBuilder, LogcatTriggerViewModel logcatTriggerViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.flow = requestBuilder;
        this.model = logcatTriggerViewModel;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new RefreshStateCoroutine(this.flow, this.model, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshStateCoroutine refreshStateCoroutine = (RefreshStateCoroutine) create((Continuation2) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        refreshStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure passed in as the resume value.
        android.support.v4.media.session.a_2.Q(obj);
        // A null value means nothing to watch, so loading is switched off rather than left
        // showing.
        if (this.flow.value != null) {
            this.model.startLogcat();
        } else {
            MutableState loading = this.model.loading;
            loading.update(null, Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
