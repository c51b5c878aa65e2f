package app.adapters;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.Action;

/**
 * Saved state for resuming ActionModelAdapter.loadIcon.
 */
public final class LoadContinuation extends ContinuationImpl {
    public Object value;
    public int flags;
    public Action item;
    public ActionHolder holder;
    public Object result;
    public final ActionModelAdapter owner;

    public LoadContinuation(ActionModelAdapter adapter, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the result and sets the top bit of flags before re-entering loadIcon with this
        // object.
        this.flags |= Integer.MIN_VALUE;
        return ActionModelAdapter.loadIcon(this.owner, null, null, this);
    }
}
