/*
 * Coroutine body that only finishes the given activity. create binds the activity to a new
 * instance for each start, and invoke uses that instance to run invokeSuspend with Unit. With no
 * suspension point, the whole body runs in one resume and returns Unit.
 */
package dev.talbera.meldalin;

public final class FinishActivityCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ChooseMenuActionActivity activity;

    public FinishActivityCoroutine(ChooseMenuActionActivity chooseMenuActionActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = chooseMenuActionActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new FinishActivityCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FinishActivityCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
