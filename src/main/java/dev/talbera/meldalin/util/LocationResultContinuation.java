package dev.talbera.meldalin.util;

/**
 * The continuation fetchLocation hands to SystemInfoProvider.resolveLocation: when the lookup on the
 * main dispatcher ends, it passes the location (or the failure) on to the suspended caller.
 */
public final class LocationResultContinuation extends LocationLookupContinuation {
    public LocationResultContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return result;
    }
}
