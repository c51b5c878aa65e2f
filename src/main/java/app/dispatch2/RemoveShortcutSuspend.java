/*
 * Suspend lambda that walks the triggers in ForegroundMonitor.sentinel. For each trigger that has
 * a constraint of type packageName carrying an extra whose data equals key, it runs that trigger's
 * macros by uid through TvActionUtils.runMacros. create passes context, packageName and key to a
 * new instance bound to the continuation, and invoke runs its body at once.
 */
package app.dispatch2;

import android.content.Context;
import kotlin.ResultKt;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.data.TriggerActionsEntity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import dev.talbera.meldalin.util.TvActionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.arrays.Checks;

// Runs the macros of every trigger that has a constraint of the given type with the given extra.
public final class RemoveShortcutSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Context context;
  public final String packageName;
  public final String key;

  public RemoveShortcutSuspend(Context context, String packageName, String key, Continuation continuation) {
    super(2, continuation);
    this.context = context;
    this.packageName = packageName;
    this.key = key;
  }

  @Override
  public final Object invoke(Object object, Object object1) {
    return ((RemoveShortcutSuspend) this.create((CoroutineScope) object, (Continuation) object1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object object, Continuation continuation) {
    return new RemoveShortcutSuspend(this.context, this.packageName, this.key, continuation);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultKt.throwOnFailure(object);
    // The label lets a match jump straight to the next trigger. Each trigger's macros therefore
    // run at most once per call, even when several constraints or extras match.
    triggers:
    for (Iterator triggerIterator = ((Iterable) ForegroundMonitor.sentinel).iterator(); triggerIterator.hasNext();) {
      TriggerActionsEntity triggerActionsEntity = (TriggerActionsEntity) triggerIterator.next();
      ArrayList constraints = triggerActionsEntity.getConstraintList();
      // Triggers with a null or empty constraint list can never match and are skipped.
      if (constraints == null || constraints.isEmpty()) {
        continue;
      }
      for (ConstraintEntity constraintEntity : (ArrayList<ConstraintEntity>) constraints) {
        if (Checks.areEqual(constraintEntity.getType(), this.packageName)) {
          List extras = constraintEntity.getExtras();
          // A constraint of the right type with no extras moves on to the trigger's next
          // constraint, not to the next trigger.
          if (extras == null || extras.isEmpty()) {
            continue;
          }
          Iterator extraIterator = extras.iterator();
          while (extraIterator.hasNext()) {
            if (Checks.areEqual(((Extra) extraIterator.next()).getData(), this.key)) {
              String uid = triggerActionsEntity.getUid();
              TvActionUtils.runMacros(this.context, uid, null);
              continue triggers;
            }
          }
        }
      }
    }
    return Unit.INSTANCE;
  }
}
