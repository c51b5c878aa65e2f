package dev.talbera.meldalin.util;

import suspend.ContinuationBase;

public final class RetryContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public final ActionUiHelper owner;

   public RetryContinuation(ActionUiHelper owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit flags a resume, so resolveMappingLabel continues from label with the placeholder
      // arguments ignored.
      this.label |= Integer.MIN_VALUE;
      return this.owner.resolveMappingLabel(null, null, 0, 0, 0, this);
   }
}
