package dev.talbera.meldalin.util;

import functions.SuspendFunction2;

/**
 * Coroutine body whose result is the provider's value, unlike the Unit-returning bodies beside it.
 */
public final class ProviderGetContinuation extends coroutines.SuspendLambdaBase implements SuspendFunction2 {
    public final providers.ValueProvider provider;

    public ProviderGetContinuation(providers.ValueProvider provider, continuation.Continuation2 completion) {
        super(2, completion);
        this.provider = provider;
    }

    @Override
    public final Object invoke2(Object scope, Object completion) {
        scopes.CoroutineScope coroutineScope = (scopes.CoroutineScope) scope;
        // invokeSuspend's value is returned directly, so provider.get's result becomes the result
        // of this call.
        return ((ProviderGetContinuation) create((continuation.Continuation2) completion, coroutineScope)).invokeSuspend(base.Unit.INSTANCE);
    }

    @Override
    public final continuation.Continuation2 create(continuation.Continuation2 completion, Object scope) {
        return new ProviderGetContinuation(this.provider, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        return this.provider.get();
    }
}
