/*
 * Holds the state of a suspended ShortcutUtils.execute call: on resume it stores the result, sets
 * the top bit of label, and calls execute again with this object.
 */
package actiondb;

import common.ShortcutUtils;
import continuation.Continuation2;
import coroutine.ContinuationBase;

public final class DaoContinuation extends ContinuationBase {
    public long savedLong;
    public Object result;
    public int label;
    public DaoContinuation(Continuation2 continuation) {
        super(continuation);

    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ShortcutUtils.execute(null, null, this);

    }
}
