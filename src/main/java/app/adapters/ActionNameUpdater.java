/*
 * A suspend lambda that sets a holder's label to an action's custom title when run in a coroutine.
 * invoke2 creates a fresh copy bound to the given continuation, runs its body at once and returns
 * Unit. The body stops with an uninitialized-property error if the label view was never set.
 */
package app.adapters;

import android.widget.TextView;

import app.model.Action;

import continuations.Continuation2;
import functions.SuspendFunction2;
import lambdas.SuspendLambdaBase;
import runtime.Unit;
import scopes.CoroutineScope;
import util.arrays.Checks;

public final class ActionNameUpdater extends SuspendLambdaBase implements SuspendFunction2 {
   public final ActionHolder holder;
   public final Action action;

   public ActionNameUpdater(ActionHolder holder, Action action, Continuation2 completion) {
      super(2, completion);
      this.holder = holder;
      this.action = action;
   }

   @Override
   public final Object invoke2(Object coroutineScope, Object continuation) {
      Object updater = this.create((Continuation2)continuation, (CoroutineScope)coroutineScope);
      Unit unit = Unit.INSTANCE;
      ((ActionNameUpdater)updater).invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation2 create(Continuation2 completion, Object value) {
      return (Continuation2)(new ActionNameUpdater(this.holder, this.action, completion));
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      TextView view = this.holder.label;
      if(view == null) {
         Checks.throwUninitialized("actionName");
         throw null;
      } else {
         // customTitle is cast straight to CharSequence, so a null title shows empty text.
         view.setText((CharSequence)this.action.customTitle);
         return Unit.INSTANCE;
      }
   }
}
