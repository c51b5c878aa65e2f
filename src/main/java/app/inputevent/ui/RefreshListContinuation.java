/*
 * Reruns the dialog's applyFilter with its current query, which rebuilds the adapter rows from
 * items. invoke makes a fresh instance through create, ignoring the scope value, then calls
 * invokeSuspend at once. The whole refresh happens inside the invoke call, and nothing suspends.
 */
package app.inputevent.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RefreshListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final KeycodeDialogFragment dialog;

   public RefreshListContinuation(KeycodeDialogFragment dialog, Continuation continuation) {
      super(2, continuation);
      this.dialog = dialog;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new RefreshListContinuation(this.dialog, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      // The scope is passed to create only as a value slot. The new instance keeps just the
      // dialog.
      RefreshListContinuation next = (RefreshListContinuation) this.create(coroutineScope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      next.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      KeycodeDialogFragment dialog = this.dialog;
      // Passing query back in keeps the current filter; a null or blank query shows every item.
      dialog.applyFilter(dialog.query);
      return Unit.INSTANCE;
   }
}
