/*
 * Shows an AlertDialog prepared elsewhere through its builder. invoke builds a fresh instance
 * holding the same builder through create and runs invokeSuspend straight away. The scope argument
 * only passes through create, which ignores it. The body returns the unit value and does not wait
 * for any button.
 */
package app.inputevent.ui;

import android.app.AlertDialog;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowDialogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AlertDialog.Builder builder;

   public ShowDialogContinuation(AlertDialog.Builder builder, Continuation continuation) {
      super(2, continuation);
      this.builder = builder;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ShowDialogContinuation(this.builder, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      ShowDialogContinuation next = (ShowDialogContinuation) this.create(coroutineScope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      // AlertDialog.Builder.show creates and displays a new dialog on each call, so running this
      // twice gives two dialogs.
      this.builder.show();
      return Unit.INSTANCE;
   }
}
