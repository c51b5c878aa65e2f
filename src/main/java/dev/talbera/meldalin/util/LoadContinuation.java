/*
 * Holds suspended state for StyleHolder.runCoroutine, with a StyleHolder in L$0, and re-enters
 * that method on resume with this object as the continuation.
 */
package dev.talbera.meldalin.util;

import app.core.StyleHolder;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StyleHolder L$0;
    public Object result;
    public int label;
    public final StyleHolder this$0;

    public LoadContinuation(StyleHolder historyStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = historyStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low state bits, marking the call as a resumption of this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return StyleHolder.runCoroutine(this.this$0, null, this);
    }
}
