package app.adapters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.arrays.Checks;
import android.widget.TextView;

import app.model.Action;


/**
 * Coroutine body that writes the action's custom title into the holder's label. Each run is a
 * fresh copy made by create, with the same holder and action.
 */
public final class ActionNameUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ActionHolder holder;
   public final Action action;

   public ActionNameUpdater(ActionHolder holder, Action action, Continuation completion) {
      super(2, completion);
      this.holder = holder;
      this.action = action;
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      Object updater = create((CoroutineScope)coroutineScope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      ((ActionNameUpdater)updater).invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new ActionNameUpdater(this.holder, this.action, completion));
   }

   @Override
   public final Object invokeSuspend(Object result) {
      android.support.v4.media.session.a_2.Q(result);
      TextView view = this.holder.label;
      // The label must be assigned before this runs. If it is missing, this throws the
      // uninitialized-property error for "actionName" rather than skipping quietly.
      if(view == null) {
         Checks.throwUninitialized("actionName");
         throw null;
      } else {
         view.setText((CharSequence)this.action.customTitle);
         return Unit.INSTANCE;
      }
   }
}
