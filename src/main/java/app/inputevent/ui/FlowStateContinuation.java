/*
 * Continuation that owner.emit suspends on: on resume it records the incoming result in its own
 * field and re-enters emit with itself as the continuation.
 */
package app.inputevent.ui;

import kotlin.coroutines.Continuation;

import emu.StringResourceMapper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowStateContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final StringResourceMapper owner;

   public FlowStateContinuation(StringResourceMapper owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is added here; whatever emit saved in the lower bits of state is kept.
      this.state |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
