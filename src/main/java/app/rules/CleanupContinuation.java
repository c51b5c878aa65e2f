/*
 * Carries expandTemplate's context, template and StateCache across a suspension and calls
 * expandTemplate again when the awaited value arrives.
 */
package app.rules;

import android.content.Context;

/* Saved state for resuming PlaceholderResolver.expandTemplate. */
public final class CleanupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public String template;
    public StateCache stateCache;
    public Object result;
    public int label;
    public final PlaceholderResolver resolver;

    public CleanupContinuation(PlaceholderResolver placeholderResolver, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.resolver = placeholderResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // resolver is final and set once in the constructor, so every resumption re-enters
        // expandTemplate on the instance that created this object.
        return this.resolver.expandTemplate(null, null, null, this);
    }
}
