/*
 * Keeps expandPlaceholders' context, StateCache, iterator and current key across a suspension, so
 * the method can resume partway through its iteration.
 */
package app.rules;

import android.content.Context;

import java.util.Iterator;

/* Saved state for resuming PlaceholderResolver.expandPlaceholders. */
public final class ContextContinuation extends k4.c_2 {
    public PlaceholderResolver savedResolver;
    public Context context;
    public StateCache stateCache;
    public Iterator iterator;
    public String key;
    public Object result;
    public int label;
    public final PlaceholderResolver resolver;

    public ContextContinuation(PlaceholderResolver placeholderResolver, k4.c_2 completion) {
        super(completion);
        this.resolver = placeholderResolver;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // o records the delivered value and flags label before re-entering expandPlaceholders on
        // the resolver fixed at construction.
        return this.resolver.expandPlaceholders(null, null, null, this);
    }
}
