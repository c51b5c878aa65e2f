/*
 * Coroutine body that hands a list of items to a ConditionEditorDialog and rebuilds its tabs.
 * create copies the dialog and list into a new instance for each run, invoke runs its body at
 * once, and invokeSuspend stores the list as pendingItems before calling rebuildTabs, so the
 * rebuild sees the new list.
 */
package app.appcache;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ReorderSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConditionEditorDialog fragment;
    public final List items;

    public ReorderSuspend(ConditionEditorDialog settingsFragment, List list, Continuation continuation) {
        super(2, continuation);
        this.fragment = settingsFragment;
        this.items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReorderSuspend(this.fragment, this.items, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ReorderSuspend reorderSuspend = (ReorderSuspend) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is dropped and invoke returns Unit directly.
        reorderSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.fragment.pendingItems = this.items;
        this.fragment.rebuildTabs();
        return Unit.INSTANCE;
    }
}
