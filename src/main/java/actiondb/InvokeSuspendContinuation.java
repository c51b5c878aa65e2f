package actiondb;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.bundles.BundleFactory;

public final class InvokeSuspendContinuation extends ContinuationImpl {
    public long spilledLong;
    public Object argument;
    public int stateBits;

    public InvokeSuspendContinuation(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object argument) {
        this.argument = argument;
        // Sets the high bit to mark that the call is resuming
        this.stateBits |= Integer.MIN_VALUE;
        return BundleFactory.invokeSuspend(null, null, this);
    }
}
