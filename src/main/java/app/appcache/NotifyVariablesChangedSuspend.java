/*
 * A coroutine body bound to one RuleEditorFragment that sets a "global_var_changed" result with an
 * empty bundle and then dismisses that fragment. invoke builds a fresh copy through create and
 * runs its body at once with Unit.
 */
package app.appcache;

public final class NotifyVariablesChangedSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final RuleEditorFragment fragment;

    public NotifyVariablesChangedSuspend(RuleEditorFragment ruleEditorFragment, kotlin.coroutines.Continuation continuation2) {

        super(2, continuation2);

        this.fragment = ruleEditorFragment;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;

        // create ignores the scope argument and returns a new instance holding the same fragment,
        // so each run uses its own copy.
        NotifyVariablesChangedSuspend lambda = (NotifyVariablesChangedSuspend) create(scope, (kotlin.coroutines.Continuation) obj2);

        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        lambda.invokeSuspend(unit);

        return unit;

    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation2) {

        return new NotifyVariablesChangedSuspend(this.fragment, continuation2);

    }

    @Override
    public final Object invokeSuspend(Object obj) {

        android.support.v4.media.session.a_2.Q(obj);

        // requireActivity throws once the fragment has no activity, so the result is set before
        // dismiss. The empty bundle tells listeners only that the key fired.
        RuleEditorFragment fragment2 = this.fragment;

        // Report the change to the activity's fragment manager, then close the dialog
        fragment2.requireActivity().getSupportFragmentManager().setFragmentResult("global_var_changed", androidx.core.os.BundleKt.bundleOf());

        fragment2.dismiss();

        return kotlin.Unit.INSTANCE;

    }

}
