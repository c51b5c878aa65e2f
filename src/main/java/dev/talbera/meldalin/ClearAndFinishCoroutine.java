/*
 * Coroutine body that clears the activity's view model and then finishes the activity. invoke
 * builds a fresh instance bound to the same activity through create and runs it with Unit, so each
 * start uses a new object.
 */
package dev.talbera.meldalin;

public final class ClearAndFinishCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ChooseMenuActionActivity activity;

    public ClearAndFinishCoroutine(ChooseMenuActionActivity chooseMenuActionActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = chooseMenuActionActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ClearAndFinishCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearAndFinishCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        int marker = ChooseMenuActionActivity.initMarker;
        // clear() runs before finish(), and the body has no suspension point, so it completes in a
        // single resume.
        this.activity.getViewModel().clear();
        this.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
