/*
 * Loads an event into the fragment's view model. A null event means a fresh draft. A given event
 * becomes the draft itself, and its icon is passed to the fragment. invoke creates a new instance
 * with the same fragment and event, then runs the body immediately. Each branch ends with
 * loadEvent, so the state flows always match eventDraft.
 */
package app.inputevent.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.entity.InputEventEntity;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;

public final class SelectEventContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final InputEventEntity event;
   public final ConfigInputEventFragment fragment;

   public SelectEventContinuation(ConfigInputEventFragment fragment, InputEventEntity event, Continuation continuation) {
      super(2, continuation);
      this.event = event;
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new SelectEventContinuation(this.fragment, this.event, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      SelectEventContinuation next = (SelectEventContinuation) this.create(coroutineScope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      // This branch follows the same path as ResetContinuation: createDraft, then loadEvent on the
      // new draft. setIcon is not called here.
      if (this.event == null) {
         this.fragment.getViewModel().createDraft();
         this.fragment.getViewModel().loadEvent(this.fragment.getViewModel().eventDraft);
      } else {
         // The given entity object is placed in eventDraft before loadEvent, so eventDraft and the
         // state flows describe the same event.
         this.fragment.getViewModel().eventDraft = this.event;
         this.fragment.getViewModel().loadEvent(this.event);
         this.fragment.setIcon(this.event.getIcon());
      }

      return Unit.INSTANCE;
   }
}
