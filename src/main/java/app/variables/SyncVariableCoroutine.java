package app.variables;

import actiondb.AppNavigator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that removes a deleted global variable's row from the macro_variables table
 * (GlobalVariablesFragment's delete, PreferenceActionBinder mode 2); VariableStore's maps were
 * already cleared by the caller.
 */
public final class SyncVariableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppNavigator navigator;
    public final String name;

    public SyncVariableCoroutine(AppNavigator navigator, String name, Continuation continuation) {
        super(2, continuation);
        this.navigator = navigator;
        this.name = name;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SyncVariableCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SyncVariableCoroutine(this.navigator, this.name, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.navigator.delete(this.name);
        return Unit.INSTANCE;
    }
}
