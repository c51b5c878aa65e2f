package app.inputevent.ui;

import coroutine.Continuation2;

import emu.StringResourceMapper;

import suspend.Continuation;

/**
 * Holds suspend state for StringResourceMapper.emit. result and state carry the resumed value.
 */
public final class FlowStateContinuation extends Continuation {
   public Object result;
   public int state;
   public final StringResourceMapper owner;

   public FlowStateContinuation(StringResourceMapper owner, Continuation2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags a resumed call to emit.
      this.state |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
