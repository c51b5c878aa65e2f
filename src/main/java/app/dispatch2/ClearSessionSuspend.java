package app.dispatch2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Removes the configured global action map from the panels.
 */
public final class ClearSessionSuspend extends SuspendLambda implements Function1<Object, Object> {
  public final WebWidgetViewModel controller;

  public ClearSessionSuspend(WebWidgetViewModel controller, Continuation continuation) {
    super(1, continuation);
    this.controller = controller;
  }

  @Override
  public final Object invoke(Object object) {
    // Each call builds a fresh instance on the given continuation and runs it.
    return new ClearSessionSuspend(this.controller, (Continuation) object).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultKt.throwOnFailure(object);
    this.controller.panels().clearGlobalMap(this.controller.settings().globalActionMap);
    return Unit.INSTANCE;
  }
}
