package app.inputevent.ui;

import coroutine.Continuation2;

import emu.StringResourceMapper;

import suspend.Continuation;

/**
 * Holds suspend state for StringResourceMapper.emit. result and state keep the resumed value
 * between calls.
 */
public final class FlowSaveContinuation extends Continuation {
   public Object result;
   public int state;
   public final StringResourceMapper owner;

   public FlowSaveContinuation(StringResourceMapper owner, Continuation2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this as a resumed call.
      this.state |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
