/*
 * The SettingsViewModel constructor launches this so the view model starts from a fresh draft.
 * createDraft replaces eventDraft, and loadEvent then copies that draft into every state flow.
 * invoke builds a new instance around the same view model and runs the body straight away, without
 * suspending.
 */
package app.inputevent.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResetContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SettingsViewModel viewModel;

   public ResetContinuation(SettingsViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ResetContinuation(this.viewModel, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      ResetContinuation next = (ResetContinuation) this.create(coroutineScope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      // The order matters: loadEvent reads eventDraft, so calling it before createDraft would load
      // the previous draft instead.
      this.viewModel.createDraft();
      this.viewModel.loadEvent(this.viewModel.eventDraft);
      return Unit.INSTANCE;
   }
}
