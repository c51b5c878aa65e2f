package app.inputevent.ui;

import base.UnitValue;

import coroutine.Continuation2;

import functions.Function2;

import launch.CoroutineScope;

import suspend.SuspendLambdaBase;

/**
 * Reapplies the dialog's current query, so the shown items match the filter again.
 */
public final class RefreshListContinuation extends SuspendLambdaBase implements Function2 {
   public final KeycodeDialogFragment dialog;

   public RefreshListContinuation(KeycodeDialogFragment dialog, Continuation2 continuation) {
      super(2, continuation);
      this.dialog = dialog;
   }

   @Override
   public final Continuation2 create(Continuation2 continuation, Object value) {
      return new RefreshListContinuation(this.dialog, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      RefreshListContinuation next = (RefreshListContinuation) this.create((Continuation2) continuation, coroutineScope);
      UnitValue unit = UnitValue.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      KeycodeDialogFragment dialog = this.dialog;
      // Passing the stored query keeps the filter unchanged. A null or blank query shows every
      // item.
      dialog.applyFilter(dialog.query);
      return UnitValue.INSTANCE;
   }
}
