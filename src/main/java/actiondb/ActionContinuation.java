/*
 * Continuation state for a suspending call that keeps the database, key and last result across a
 * suspension and, when resumed, hands itself to com.bumptech.glide.d_2.s.
 */
package actiondb;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class ActionContinuation extends ContinuationImpl {
   public ActionDatabase database;
   public String key;
   public Object result;
   public int label;

   public ActionContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label before re-entry, so label 1 becomes 0x80000001.
      this.label |= Integer.MIN_VALUE;
      return com.bumptech.glide.d_2.s(null, null, null, this);
   }
}
