package app.appcache;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import app.config.ActionConfig;
import app.variables.VariableStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Coroutine body (run on the IO dispatcher by the rule editor's save, FragmentViewTask kind 1)
 * that stores a global variable's rule: the rule is kept under the variable's name, a variable that
 * has no value yet starts empty, and both are written to the database; then the change is reported
 * and the editor closed on the main thread (NotifyVariablesChangedSuspend).
 */
public final class CacheSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final ActionConfig config;
    public final RuleEditorFragment fragment;

    public CacheSaver(Context context, ActionConfig config, RuleEditorFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.config = config;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CacheSaver) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CacheSaver(this.context, this.config, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String name = this.config.getName();
        VariableStore.types.put(name, this.config);
        VariableStore.values.putIfAbsent(name, "");
        VariableStore.persist(name);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new NotifyVariablesChangedSuspend(this.fragment, null));
        return Unit.INSTANCE;
    }
}
