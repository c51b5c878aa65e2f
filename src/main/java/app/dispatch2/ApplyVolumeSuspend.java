/*
 * Two-argument suspend lambda whose body forwards the captured direction, with the controller's
 * context and settings, to ShortcutUtils.sendKey. invoke calls create with the continuation, which
 * copies controller and direction into a new instance, then runs that instance's body. The scope
 * argument is dropped.
 */
package app.dispatch2;

import android.support.v4.media.session.ResultChecks;

import app.model.ShortcutUtils;

import coroutines.SuspendLambdaBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ApplyVolumeSuspend extends SuspendLambdaBase implements Function2 {
  public final WebWidgetViewModel controller;
  public final int direction;

  public ApplyVolumeSuspend(WebWidgetViewModel controller, int direction, Continuation continuation) {
    super(2, continuation);
    this.controller = controller;
    this.direction = direction;
  }

  @Override
  public final Object invoke(Object object, Object object1) {
    return ((ApplyVolumeSuspend) this.create((Continuation) object1, (CoroutineScope) object)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Continuation continuation, Object object) {
    return new ApplyVolumeSuspend(this.controller, this.direction, continuation);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    // A failed resume value is rethrown here, before any key is sent.
    ResultChecks.throwOnFailure(object);
    ShortcutUtils.sendKey(this.controller.context, this.controller.settings(), this.direction);
    return Unit.INSTANCE;
  }
}
