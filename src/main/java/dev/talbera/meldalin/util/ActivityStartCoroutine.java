/*
 * Starts an activity through DeviceController's context from inside a coroutine, reading the
 * Intent from a Kotlin Ref.ObjectRef only when the body runs rather than when the coroutine is
 * built. invoke makes a fresh copy through create and runs invokeSuspend on it. Any Throwable from
 * startActivity is caught and handed to a_2.p, so the coroutine still returns Unit.
 */
package dev.talbera.meldalin.util;

import android.content.Intent;

/** Coroutine that starts the activity held in the given reference. */
public final class ActivityStartCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    public final DeviceController host;
    /**
     * Shared mutable holder whose element is read only inside invokeSuspend, so the Intent it
     * holds can still be replaced after construction.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef launch;

    public ActivityStartCoroutine(DeviceController deviceController, kotlin.jvm.internal.Ref.ObjectRef intentRef, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.host = deviceController;
        this.launch = intentRef;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((ActivityStartCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        ActivityStartCoroutine coroutine = new ActivityStartCoroutine(this.host, this.launch, completion);
        // The value given to create is kept here and read back as the CoroutineScope in
        // invokeSuspend.
        coroutine.result = value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        android.support.v4.media.session.a_2.Q(outcome);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.result;
        DeviceController deviceController = this.host;
        kotlin.jvm.internal.Ref.ObjectRef intentRef = this.launch;
        try {
            deviceController.context.startActivity((Intent) intentRef.element);
        } catch (Throwable th) {
            android.support.v4.media.session.a_2.p(th);
        }
        return kotlin.Unit.INSTANCE;
    }
}
