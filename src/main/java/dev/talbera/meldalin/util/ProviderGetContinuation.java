/*
 * Coroutine body whose result is the value of a Firebase inject Provider's get. invoke makes a
 * copy for the given completion through create and returns the body's value directly, so the
 * caller receives the provided object. The body never suspends, so get runs on whichever
 * dispatcher starts it.
 */
package dev.talbera.meldalin.util;

import kotlin.jvm.functions.Function2;

public final class ProviderGetContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final com.google.firebase.inject.Provider provider;

    public ProviderGetContinuation(com.google.firebase.inject.Provider provider, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((ProviderGetContinuation) create(coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new ProviderGetContinuation(this.provider, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        return this.provider.get();
    }
}
