/*
 * Suspend lambda that tests one action entity against ForegroundMonitor's constraint and playback
 * checks. If both pass, it hands an ActionRunner for the entity to the controller's keyChannel.
 * invoke goes through create, which copies item, controller and query into a new instance bound to
 * the continuation. The scope argument is ignored.
 */
package app.dispatch2;

import android.support.v4.media.session.ResultChecks;

import app.entity.ActionEntity;

import coroutines.SuspendLambdaBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Queues the item's action when its constraints are met.
public final class HandleMatchSuspend extends SuspendLambdaBase implements Function2 {
  public final ActionEntity item;
  public final WebWidgetViewModel controller;
  public final String query;

  public HandleMatchSuspend(ActionEntity item, WebWidgetViewModel controller, String string, Continuation continuation) {
    super(2, continuation);
    this.item = item;
    this.controller = controller;
    this.query = string;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    return ((HandleMatchSuspend) this.create((Continuation) object2, (CoroutineScope) object)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Continuation continuation, Object object) {
    return new HandleMatchSuspend(this.item, this.controller, this.query, continuation);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultChecks.throwOnFailure(object);
    // && short-circuits, so the playback check, the only place query is used, runs only after
    // matchesConstraints returns true.
    if (ForegroundMonitor.matchesConstraints(this.item) && ForegroundMonitor.meetsPlaybackConstraints(this.controller.context, this.item, this.query)) {
      this.controller.keyChannel.trySend(new ActionRunner(this.controller, this.item, null, 1));
    }
    return Unit.INSTANCE;
  }
}
