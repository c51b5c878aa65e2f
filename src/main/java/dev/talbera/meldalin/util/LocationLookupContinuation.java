package dev.talbera.meldalin.util;

/**
 * The continuation SystemInfoProvider.resolveLocation is called with: the state machine of the
 * suspending caller that waits for the location (its invokeSuspend resumes that caller).
 */
public abstract class LocationLookupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LocationLookupContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
