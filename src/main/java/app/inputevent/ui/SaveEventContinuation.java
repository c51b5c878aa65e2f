package app.inputevent.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.entity.InputEventEntity;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.bridge.ResponseWriter;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Passes the event's settings to ResponseWriter.actionConfigure. Nothing else is done with the
 * event here.
 */
public final class SaveEventContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final InputEventEntity event;

   public SaveEventContinuation(InputEventEntity event, Continuation continuation) {
      super(2, continuation);
      this.event = event;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new SaveEventContinuation(this.event, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      SaveEventContinuation next = (SaveEventContinuation) this.create(coroutineScope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      // The argument order is key code, key action, repeat, meta state, remote flag, then remote
      // address.
      ResponseWriter.actionConfigure(this.event.getKeycode(), this.event.getKeyAction(), this.event.getRepeat(), this.event.getMetaState(), this.event.isSendToRemote(), this.event.getRemoteAddress());
      return Unit.INSTANCE;
   }
}
