/*
 * Redraws the fragment by calling updateUi a single time and returns kotlin.Unit. create pairs the
 * stored fragment with a new continuation in a fresh instance. invoke casts its two arguments to a
 * CoroutineScope and a Continuation, passes them to create, and runs invokeSuspend on the result
 * directly.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.RemapFragment;

public final class RemapReloadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemapFragment fragment;

    public RemapReloadCoroutine(RemapFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RemapReloadCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemapReloadCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.updateUi();
        return kotlin.Unit.INSTANCE;
    }
}
