package app.inputevent.ui;

import android.app.AlertDialog;

import base.UnitValue;

import coroutine.Continuation2;

import functions.Function2;

import launch.CoroutineScope;

import suspend.SuspendLambdaBase;

/**
 * Shows a prepared AlertDialog.Builder from inside a coroutine, so the dialog opens only after
 * earlier suspended work.
 */
public final class ShowDialogContinuation extends SuspendLambdaBase implements Function2 {
   public final AlertDialog.Builder builder;

   public ShowDialogContinuation(AlertDialog.Builder builder, Continuation2 continuation) {
      super(2, continuation);
      this.builder = builder;
   }

   @Override
   public final Continuation2 create(Continuation2 continuation, Object value) {
      return new ShowDialogContinuation(this.builder, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      ShowDialogContinuation next = (ShowDialogContinuation) this.create((Continuation2) continuation, coroutineScope);
      UnitValue unit = UnitValue.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      // Every run calls show() on the same builder, so each run opens a new dialog.
      this.builder.show();
      return UnitValue.INSTANCE;
   }
}
