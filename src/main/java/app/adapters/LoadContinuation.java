/*
 * Keeps the state of one ActionModelAdapter.loadIcon call across a suspension. When resumed, o
 * stores the result and sets the top bit of flags (Integer.MIN_VALUE). It then calls loadIcon
 * again with null arguments and this object.
 */
package app.adapters;

import app.model.Action;

public final class LoadContinuation extends k4.c_2 {
    public Object value;
    public int flags;
    public Action item;
    public ActionHolder holder;
    public Object result;
    public final ActionModelAdapter owner;

    public LoadContinuation(ActionModelAdapter adapter, k4.c_2 continuation) {
        super(continuation);
        this.owner = adapter;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return ActionModelAdapter.loadIcon(this.owner, null, null, this);
    }
}
