/*
 * Continuation state for ActionSync.sync that holds a saved long and the resumed result. On
 * resumption it sets label's sign bit and passes itself back to ActionSync.sync with null
 * arguments.
 */
package actiondb;

import continuations.ContinuationImpl;
import coroutines.Continuation;
import sync.ActionSync;

public final class SyncActionContinuation extends ContinuationImpl {
   public long savedValue;
   public Object result;
   public int label;

   public SyncActionContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ActionSync.sync(null, null, this);
   }
}
