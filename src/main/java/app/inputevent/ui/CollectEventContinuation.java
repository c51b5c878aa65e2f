/*
 * Receives one InputEventEntity and starts an InsertInputEventCoroutine for it, on IoDispatcher,
 * in the LifecycleCoroutineScopeImpl that h0_2.g returns for the fragment. invoke builds a fresh
 * instance through create, which stores the entity in event, then runs invokeSuspend on it at
 * once. The body itself never suspends and returns the unit value right after the launch call.
 */
package app.inputevent.ui;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import base.UnitValue;

import coroutine.Continuation2;

import dispatch.DispatcherHolder;
import dispatch.IoDispatcher;

import app.entity.InputEventEntity;

import functions.Function2;

import launch.CoroutineLauncher;
import launch.Dispatchers;

import suspend.SuspendLambdaBase;

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;

public final class CollectEventContinuation extends SuspendLambdaBase implements Function2 {
   public Object event;
   public final ConfigInputEventFragment fragment;

   public CollectEventContinuation(ConfigInputEventFragment fragment, Continuation2 continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation2 create(Continuation2 continuation, Object value) {
      CollectEventContinuation next = new CollectEventContinuation(this.fragment, continuation);
      // The entity is kept on the new instance and not on this one, so each received value gets
      // its own coroutine body.
      next.event = value;
      return next;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      InputEventEntity entity = (InputEventEntity) value;
      CollectEventContinuation next = (CollectEventContinuation) create((Continuation2) continuation, entity);
      UnitValue unit = UnitValue.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      InputEventEntity entity = (InputEventEntity) this.event;
      ConfigInputEventFragment fragment = this.fragment;
      LifecycleCoroutineScopeImpl scope = h0_2.g(fragment);
      DispatcherHolder holder = Dispatchers.holder;
      // The fragment and the entity captured at create time are both handed to the insert
      // coroutine. This body returns without waiting for that work.
      CoroutineLauncher.launch(scope, IoDispatcher.INSTANCE, new InsertInputEventCoroutine(fragment, entity, null), 2);
      return UnitValue.INSTANCE;
   }
}
