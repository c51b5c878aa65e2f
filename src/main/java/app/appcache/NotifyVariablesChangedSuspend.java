package app.appcache;

/**
 * Coroutine body that reports a variable change under "global_var_changed" and then closes the
 * dialog.
 */
public final class NotifyVariablesChangedSuspend extends k4.i_2 implements s4.p_2 {

    public final RuleEditorFragment fragment;

    public NotifyVariablesChangedSuspend(RuleEditorFragment ruleEditorFragment, i4.c_2 continuation2) {

        super(2, continuation2);

        this.fragment = ruleEditorFragment;

    }

    @Override
    public final Object h(Object obj, Object obj2) {

        D4.w_2 scope = (D4.w_2) obj;

        NotifyVariablesChangedSuspend lambda = (NotifyVariablesChangedSuspend) m((i4.c_2) obj2, scope);

        e4.n_2 unit = e4.n_2.a;

        lambda.o(unit);

        return unit;

    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation2, Object value) {

        return new NotifyVariablesChangedSuspend(this.fragment, continuation2);

    }

    @Override
    public final Object o(Object obj) {

        android.support.v4.media.session.a_2.Q(obj);

        RuleEditorFragment fragment2 = this.fragment;

        // Report the change to the activity's fragment manager, then close the dialog
        fragment2.requireActivity().getSupportFragmentManager().e0("global_var_changed", i1.x_2.c());

        // requireActivity() throws once the fragment is detached, so the result is sent before the
        // dialog is closed.
        fragment2.i(false, false);

        return e4.n_2.a;

    }

}
