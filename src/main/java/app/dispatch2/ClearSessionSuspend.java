/*
 * Single-argument suspend lambda that clears the global action map on the controller's panels,
 * passing the map currently held in the controller's settings. invoke binds a new copy to the
 * given continuation and runs the body straight away.
 */
package app.dispatch2;

import android.support.v4.media.session.ResultChecks;

import coroutines.SuspendLambdaBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ClearSessionSuspend extends SuspendLambdaBase implements Function1 {
  public final WebWidgetViewModel controller;

  public ClearSessionSuspend(WebWidgetViewModel controller, Continuation continuation) {
    super(1, continuation);
    this.controller = controller;
  }

  @Override
  public final Object invoke(Object object) {
    return new ClearSessionSuspend(this.controller, (Continuation) object).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultChecks.throwOnFailure(object);
    this.controller.panels().clearGlobalMap(this.controller.settings().globalActionMap);
    return Unit.INSTANCE;
  }
}
