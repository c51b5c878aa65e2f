package app.inputevent.ui;

import base.UnitValue;

import coroutine.Continuation2;

import app.entity.InputEventEntity;

import functions.Function2;

import launch.CoroutineScope;

import suspend.SuspendLambdaBase;

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;

/**
 * Loads an event into the view model for editing. With no event it starts a fresh draft instead.
 */
public final class SelectEventContinuation extends SuspendLambdaBase implements Function2 {
   public final InputEventEntity event;
   public final ConfigInputEventFragment fragment;

   public SelectEventContinuation(ConfigInputEventFragment fragment, InputEventEntity event, Continuation2 continuation) {
      super(2, continuation);
      this.event = event;
      this.fragment = fragment;
   }

   @Override
   public final Continuation2 create(Continuation2 continuation, Object value) {
      return new SelectEventContinuation(this.fragment, this.event, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      // Each call makes a new instance bound to the caller's continuation and runs it at once.
      // Unit is always returned.
      SelectEventContinuation next = (SelectEventContinuation) this.create((Continuation2) continuation, coroutineScope);
      UnitValue unit = UnitValue.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      // A null event means a new entry. The draft must exist before loadEvent reads it.
      if (this.event == null) {
         this.fragment.getViewModel().createDraft();
         this.fragment.getViewModel().loadEvent(this.fragment.getViewModel().eventDraft);
      } else {
         // eventDraft now refers to the passed object itself.
         this.fragment.getViewModel().eventDraft = this.event;
         this.fragment.getViewModel().loadEvent(this.event);
         // Only an existing event pushes its icon to the fragment here.
         this.fragment.setIcon(this.event.getIcon());
      }

      return UnitValue.INSTANCE;
   }
}
