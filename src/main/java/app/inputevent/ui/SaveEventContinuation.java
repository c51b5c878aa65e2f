/*
 * Passes the fields of one InputEventEntity to ResponseWriter.actionConfigure. They go in this
 * order: key code, key action, repeat, meta state, the send-to-remote flag and the remote address.
 * invoke builds a new instance around the same event and runs the body at once, returning the unit
 * value.
 */
package app.inputevent.ui;

import base.UnitValue;

import coroutine.Continuation2;

import app.entity.InputEventEntity;

import functions.Function2;

import launch.CoroutineScope;

import app.bridge.ResponseWriter;

import suspend.SuspendLambdaBase;

public final class SaveEventContinuation extends SuspendLambdaBase implements Function2 {
   public final InputEventEntity event;

   public SaveEventContinuation(InputEventEntity event, Continuation2 continuation) {
      super(2, continuation);
      this.event = event;
   }

   @Override
   public final Continuation2 create(Continuation2 continuation, Object value) {
      return new SaveEventContinuation(this.event, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      // create takes the continuation first and the scope as its value, but keeps only the event
      // captured at construction.
      SaveEventContinuation next = (SaveEventContinuation) this.create((Continuation2) continuation, coroutineScope);
      UnitValue unit = UnitValue.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      // The fields are read from the entity at run time, so changes made to it before this runs
      // are the ones sent.
      ResponseWriter.actionConfigure(this.event.getKeycode(), this.event.getKeyAction(), this.event.getRepeat(), this.event.getMetaState(), this.event.isSendToRemote(), this.event.getRemoteAddress());
      return UnitValue.INSTANCE;
   }
}
