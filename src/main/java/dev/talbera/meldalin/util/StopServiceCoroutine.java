package dev.talbera.meldalin.util;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StopServiceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Function0 service;

   /**
    * Runs the body once and returns Unit regardless of what invokeSuspend yields.
    */
   @Override
   public final Object invoke(Object obj, Object obj2) {
      CoroutineScope coroutineScope = (CoroutineScope) obj;
      StopServiceCoroutine coroutine = (StopServiceCoroutine) create(coroutineScope, (Continuation) obj2);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object obj, Continuation continuation2) {
      return new StopServiceCoroutine(this.service, continuation2);
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      // The callback runs synchronously; nothing suspends, so the coroutine completes in one step.
      android.support.v4.media.session.a_2.Q(obj);
      this.service.invoke();
      return Unit.INSTANCE;
   }

   public StopServiceCoroutine(Function0 actionCallback, Continuation continuation2) {
      super(2, continuation2);
      this.service = actionCallback;
   }
}
