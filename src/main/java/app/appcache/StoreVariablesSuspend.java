package app.appcache;

import java.util.List;

/**
 * Coroutine body that replaces the fragment's entries with the list given at construction. The
 * reference is assigned, not copied.
 */
public final class StoreVariablesSuspend extends k4.i_2 implements s4.p_2 {

    public final RuleEditorFragment fragment;

    public final List variables;

    public StoreVariablesSuspend(RuleEditorFragment ruleEditorFragment, List list, i4.c_2 continuation2) {

        super(2, continuation2);

        this.fragment = ruleEditorFragment;

        this.variables = list;

    }

    @Override
    public final Object h(Object obj, Object obj2) {

        D4.w_2 scope = (D4.w_2) obj;

        StoreVariablesSuspend lambda = (StoreVariablesSuspend) m((i4.c_2) obj2, scope);

        e4.n_2 unit = e4.n_2.a;

        lambda.o(unit);

        return unit;

    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation2, Object value) {

        // Each call builds a new instance that carries the same fragment and list.
        return new StoreVariablesSuspend(this.fragment, this.variables, continuation2);

    }

    @Override
    public final Object o(Object obj) {

        android.support.v4.media.session.a_2.Q(obj);

        this.fragment.entries = this.variables;

        return e4.n_2.a;

    }

}
