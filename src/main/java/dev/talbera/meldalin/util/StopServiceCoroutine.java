package dev.talbera.meldalin.util;

import continuation.Continuation2;
import core.Unit;
import functions.ActionCallback;
import functions.SuspendFunction2;
import scope.CoroutineScope;
import suspend.SuspendLambdaBase;

public final class StopServiceCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
   public final ActionCallback service;

   /**
    * Runs the body once and returns Unit regardless of what invokeSuspend yields.
    */
   @Override
   public final Object invoke(Object obj, Object obj2) {
      CoroutineScope coroutineScope = (CoroutineScope) obj;
      StopServiceCoroutine coroutine = (StopServiceCoroutine) create((Continuation2) obj2, coroutineScope);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation2 create(Continuation2 continuation2, Object obj) {
      return new StopServiceCoroutine(this.service, continuation2);
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      // The callback runs synchronously; nothing suspends, so the coroutine completes in one step.
      android.support.v4.media.session.a_2.Q(obj);
      this.service.invoke();
      return Unit.INSTANCE;
   }

   public StopServiceCoroutine(ActionCallback actionCallback, Continuation2 continuation2) {
      super(2, continuation2);
      this.service = actionCallback;
   }
}
