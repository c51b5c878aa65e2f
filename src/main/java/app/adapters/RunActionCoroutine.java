package app.adapters;

import app.model.Action;
import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import dev.talbera.meldalin.util.ActionUiHelper;
import functions.SuspendFunction2;
import scope.CoroutineScope;

/**
 * Coroutine that returns the custom icon path that ActionUiHelper finds for item, using the
 * adapter's context.
 */
public final class RunActionCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final ActionModelAdapter action;
    public final Action item;

    public RunActionCoroutine(ActionModelAdapter action, Action item, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke2(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        RunActionCoroutine rac = (RunActionCoroutine) this.create((Continuation) p2, scope);
        // Unlike the sibling coroutines, this returns invokeSuspend's result (the path) instead of
        // Unit.
        return rac.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The scope argument is dropped.
        return new RunActionCoroutine(action, item, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        return new ActionUiHelper(action.context2).getCustomIconPath(item);
    }
}
