/*
 * Continuation frame for a suspending call to ConfigStore.execute: it holds that call's saved
 * locals and state label, and on resume stores the result and re-enters execute with itself.
 */
package app.dialogs;

import coroutines.BaseContinuation;

public final class AwaitingContinuation extends BaseContinuation {
    public final ConfigStore body;

    public ConfigStore frame;
    public String name;
    public Object result;
    public int state;

    public AwaitingContinuation(ConfigStore body, BaseContinuation continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as being resumed.
        this.state |= Integer.MIN_VALUE;

        return this.body.execute(null, this);
    }
}
