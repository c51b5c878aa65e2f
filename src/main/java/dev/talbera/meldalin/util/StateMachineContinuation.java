package dev.talbera.meldalin.util;

import android.content.Context;

import java.io.Serializable;

import kotlin.jvm.internal.Ref;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
   public Context context;
   public String key;
   public Ref.ObjectRef valueHolder;
   public Serializable payload;
   public int index;
   public int count;
   public Object result;
   public int label;
   public final QuickActionUtils owner;

   public StateMachineContinuation(QuickActionUtils owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this continuation as resumed, so resolveInputDeviceName reuses
      // it instead of starting fresh; the null arguments are then ignored.
      this.label |= Integer.MIN_VALUE;
      return this.owner.resolveInputDeviceName(null, null, this);
   }
}
