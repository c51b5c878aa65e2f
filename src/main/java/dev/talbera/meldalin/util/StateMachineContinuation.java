package dev.talbera.meldalin.util;

import android.content.Context;

import java.io.Serializable;

import intrinsics.RequestBuilder;
import suspend.ContinuationBase;

public final class StateMachineContinuation extends ContinuationBase {
   public Context context;
   public String key;
   public RequestBuilder valueHolder;
   public Serializable payload;
   public int index;
   public int count;
   public Object result;
   public int label;
   public final QuickActionUtils owner;

   public StateMachineContinuation(QuickActionUtils owner, ContinuationBase completion) {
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
