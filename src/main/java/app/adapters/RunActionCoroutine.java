/*
 * Coroutine body that asks an ActionUiHelper, built on the ActionModelAdapter's context, for the
 * custom icon path of one Action.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.Action;
import dev.talbera.meldalin.util.ActionUiHelper;

public final class RunActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionModelAdapter action;
    public final Action item;

    public RunActionCoroutine(ActionModelAdapter action, Action item, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        RunActionCoroutine rac = (RunActionCoroutine) create(scope, (Continuation) p2);
        // Unlike the other lambdas here, invoke returns what invokeSuspend produced, so the caller
        // receives the icon path as the coroutine's value instead of Unit.
        return rac.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RunActionCoroutine(action, item, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // A new helper is created on each run, and its result is returned unchanged.
        return new ActionUiHelper(action.context2).getCustomIconPath(item);
    }
}
