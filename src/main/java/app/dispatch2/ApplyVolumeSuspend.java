package app.dispatch2;

import kotlin.ResultKt;

import app.model.ShortcutUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Sends one key through ShortcutUtils.sendKey; direction is passed through unchanged.
 */
public final class ApplyVolumeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
  public final WebWidgetViewModel controller;
  public final int direction;

  public ApplyVolumeSuspend(WebWidgetViewModel controller, int direction, Continuation continuation) {
    super(2, continuation);
    this.controller = controller;
    this.direction = direction;
  }

  @Override
  public final Object invoke(Object object, Object object1) {
    return ((ApplyVolumeSuspend) this.create((CoroutineScope) object, (Continuation) object1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object object, Continuation continuation) {
    return new ApplyVolumeSuspend(this.controller, this.direction, continuation);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultKt.throwOnFailure(object);
    // Settings are read when this runs, not when the lambda was built, so changes in between take
    // effect.
    ShortcutUtils.sendKey(this.controller.context, this.controller.settings(), this.direction);
    return Unit.INSTANCE;
  }
}
