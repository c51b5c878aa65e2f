/*
 * Calls the fragment's updateUi and then closeEditor, in that order, and returns kotlin.Unit.
 * create builds a fresh instance holding the same fragment for the given continuation. invoke
 * casts its arguments, passes them to create and runs that instance's invokeSuspend immediately.
 */
package remap.callbacks;

import dev.talbera.meldalin.fragments.RemapFragment;

public final class RemapFinishCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemapFragment fragment;

    public RemapFinishCoroutine(RemapFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RemapFinishCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemapFinishCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        RemapFragment remapFragment = this.fragment;
        remapFragment.updateUi();
        remapFragment.closeEditor();
        return kotlin.Unit.INSTANCE;
    }
}
