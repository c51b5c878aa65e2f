/*
 * Calls the fragment's updateUi once and returns kotlin.Unit. create makes a new instance bound to
 * the supplied continuation and the same fragment. invoke casts its two arguments to a
 * CoroutineScope and a Continuation, calls create, then runs invokeSuspend on the new instance
 * with kotlin.Unit.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.RemapFragment;

public final class RemapRefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemapFragment fragment;

    public RemapRefreshCoroutine(RemapFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RemapRefreshCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemapRefreshCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.updateUi();
        return kotlin.Unit.INSTANCE;
    }
}
