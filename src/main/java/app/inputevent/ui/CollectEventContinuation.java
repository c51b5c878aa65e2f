package app.inputevent.ui;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.h0_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.entity.InputEventEntity;

import kotlin.jvm.functions.Function2;

import app.coroutines.CoroutineLauncher;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;

/**
 * Collector step that runs once for each emitted InputEventEntity and launches a save of it.
 */
public final class CollectEventContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object event;
   public final ConfigInputEventFragment fragment;

   public CollectEventContinuation(ConfigInputEventFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   /**
    * The emitted value is stored in event because invokeSuspend receives only the resume result.
    */
   @Override
   public final Continuation create(Object value, Continuation continuation) {
      CollectEventContinuation next = new CollectEventContinuation(this.fragment, continuation);
      next.event = value;
      return next;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      InputEventEntity entity = (InputEventEntity) value;
      CollectEventContinuation next = (CollectEventContinuation) create(entity, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      InputEventEntity entity = (InputEventEntity) this.event;
      ConfigInputEventFragment fragment = this.fragment;
      // The save is launched in the fragment's lifecycle scope, not in this collector's scope.
      LifecycleCoroutineScope scope = h0_2.g(fragment);
      CoroutineDispatcher holder = Dispatchers.getDefault();
      // The IO dispatcher keeps the insert off the main thread.
      CoroutineLauncher.launch(scope, Dispatchers.getIO(), new InsertInputEventCoroutine(fragment, entity, null), 2);
      return Unit.INSTANCE;
   }
}
