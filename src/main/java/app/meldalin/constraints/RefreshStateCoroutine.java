/*
 * Either starts logcat reading on the model or sets its started flow to false, depending on
 * whether the shared Ref holds a value when the body runs. The Ref object comes from the creator,
 * and create passes the same Ref to each new instance. The check therefore sees whatever was
 * stored in it up to that moment. invoke runs the body straight away and returns Unit.
 */
package app.meldalin.constraints;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Ref;

public final class RefreshStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only whether element is null matters here; the element's value itself is never read.
     */
    public final Ref.ObjectRef flow;
    public final LogcatTriggerViewModel model;

    public RefreshStateCoroutine(Ref.ObjectRef requestBuilder, LogcatTriggerViewModel logcatTriggerViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.flow = requestBuilder;
        this.model = logcatTriggerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new RefreshStateCoroutine(this.flow, this.model, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshStateCoroutine refreshStateCoroutine = (RefreshStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        refreshStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // A non-null element leads to startLogcat; a null one only sets started to false, without
        // starting anything.
        if (this.flow.element != null) {
            this.model.startLogcat();
        } else {
            MutableStateFlow loading = this.model.started;
            loading.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
