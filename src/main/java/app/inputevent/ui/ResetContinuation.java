package app.inputevent.ui;

import base.UnitValue;

import coroutine.Continuation2;

import functions.Function2;

import launch.CoroutineScope;

import suspend.SuspendLambdaBase;

/**
 * Resets the view model to a new blank draft. It is launched from the view model's constructor.
 */
public final class ResetContinuation extends SuspendLambdaBase implements Function2 {
   public final SettingsViewModel viewModel;

   public ResetContinuation(SettingsViewModel viewModel, Continuation2 continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation2 create(Continuation2 continuation, Object value) {
      return new ResetContinuation(this.viewModel, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      ResetContinuation next = (ResetContinuation) this.create((Continuation2) continuation, coroutineScope);
      UnitValue unit = UnitValue.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      // createDraft must come first because loadEvent reads the eventDraft it replaces.
      this.viewModel.createDraft();
      this.viewModel.loadEvent(this.viewModel.eventDraft);
      return UnitValue.INSTANCE;
   }
}
