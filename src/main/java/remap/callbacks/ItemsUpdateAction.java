/*
 * A two-argument suspend lambda whose body calls RemapFragment.refreshItems. invoke gets a fresh
 * copy from create, bound to the fragment and the given continuation, then runs it with Unit and
 * returns Unit.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.RemapFragment;

public final class ItemsUpdateAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemapFragment fragment;

    public ItemsUpdateAction(RemapFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ItemsUpdateAction $this$invoke2 = (ItemsUpdateAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        $this$invoke2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The first argument, the scope, is dropped, so the copy holds only the fragment and the
        // new continuation.
        return new ItemsUpdateAction(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.refreshItems();
        return kotlin.Unit.INSTANCE;
    }
}
