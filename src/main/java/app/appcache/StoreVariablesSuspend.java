/*
 * A coroutine body that assigns a list of variables to RuleEditorFragment.entries. invoke makes a
 * fresh copy through create and runs its body at once with Unit.
 */
package app.appcache;

import java.util.List;

public final class StoreVariablesSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final RuleEditorFragment fragment;

    public final List variables;

    public StoreVariablesSuspend(RuleEditorFragment ruleEditorFragment, List list, kotlin.coroutines.Continuation continuation2) {

        super(2, continuation2);

        this.fragment = ruleEditorFragment;

        this.variables = list;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;

        StoreVariablesSuspend lambda = (StoreVariablesSuspend) create(scope, (kotlin.coroutines.Continuation) obj2);

        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        lambda.invokeSuspend(unit);

        return unit;

    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation2) {

        // The copy keeps the same list reference rather than a new list.
        return new StoreVariablesSuspend(this.fragment, this.variables, continuation2);

    }

    @Override
    public final Object invokeSuspend(Object obj) {

        android.support.v4.media.session.a_2.Q(obj);

        // The list is assigned as is, so later changes the caller makes to it also show through
        // entries.
        this.fragment.entries = this.variables;

        return kotlin.Unit.INSTANCE;

    }

}
