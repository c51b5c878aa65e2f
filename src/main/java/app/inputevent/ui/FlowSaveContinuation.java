/*
 * Resume frame for a suspending owner.emit call: it stores the result it was resumed with and
 * calls emit again, passing itself, so emit can continue from this frame.
 */
package app.inputevent.ui;

import kotlin.coroutines.Continuation;

import emu.StringResourceMapper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowSaveContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final StringResourceMapper owner;

   public FlowSaveContinuation(StringResourceMapper owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of state before re-entering emit and leaves the lower bits as emit stored
      // them.
      this.state |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
