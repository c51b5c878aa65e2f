/*
 * Holds a suspended call's state (a spilled long, the resumed argument and state bits) between
 * steps of BundleFactory.invokeSuspend. resumeSuspended stores the resumed value and re-enters
 * invokeSuspend, passing only this continuation.
 */
package actiondb;

import coroutine.Continuation2;
import coroutineimpl.ContinuationBase;
import roomflow.BundleFactory;

public final class InvokeSuspendContinuation extends ContinuationBase {
    public long spilledLong;
    public Object argument;
    public int stateBits;

    public InvokeSuspendContinuation(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object resumeSuspended(Object argument) {
        this.argument = argument;
        // Sets the high bit to mark that the call is resuming
        this.stateBits |= Integer.MIN_VALUE;
        return BundleFactory.invokeSuspend(null, null, this);
    }
}
