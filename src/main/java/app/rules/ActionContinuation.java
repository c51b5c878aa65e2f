/*
 * Holds resolveSource's values while it is suspended and re-enters it when resumed. A caller
 * builds one with the resolver and its own completion; on resumption invokeSuspend records the
 * delivered value and calls resolveSource again with this object.
 */
package app.rules;

/* Saved state for resuming PlaceholderResolver.resolveSource. */
public final class ActionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PlaceholderResolver savedResolver;
    public Object source;
    public Object target;
    public Object state;
    public String key;
    public Object result;
    public int label;
    public final PlaceholderResolver resolver;

    public ActionContinuation(PlaceholderResolver placeholderResolver, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.resolver = placeholderResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.resolveSource(null, null, null, this);
    }
}
