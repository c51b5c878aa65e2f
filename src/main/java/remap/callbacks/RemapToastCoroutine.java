/*
 * Shows a message on the fragment by looking up string resource 2132082943 and passing it to
 * showMessage with false. create binds the same fragment to a new continuation in a fresh
 * instance. invoke builds that instance and runs invokeSuspend directly with kotlin.Unit.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.RemapFragment;

public final class RemapToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemapFragment fragment;

    public RemapToastCoroutine(RemapFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RemapToastCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemapToastCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        RemapFragment remapFragment = this.fragment;
        // Fragment.getResources needs the fragment to be attached to a context, so this body must
        // run while it still is.
        remapFragment.showMessage(remapFragment.getResources().getString(2132082943), false);
        return kotlin.Unit.INSTANCE;
    }
}
