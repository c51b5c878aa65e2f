/*
 * Closes the remap screen. It dismisses the fragment's progress dialog, marks exit as confirmed,
 * and then triggers the activity's back press. create copies the fragment into a new instance
 * bound to the given continuation, and invoke builds that instance and runs invokeSuspend at once.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.RemapFragment;

public final class RemapDismissCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemapFragment fragment;

    public RemapDismissCoroutine(RemapFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RemapDismissCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemapDismissCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.getProgressDialog().dismiss();
        // The flag is set before onBackPressed is called, so anything the back press reaches
        // already sees it as true.
        this.fragment.setExitConfirmed(true);
        this.fragment.requireActivity().onBackPressed();
        return kotlin.Unit.INSTANCE;
    }
}
