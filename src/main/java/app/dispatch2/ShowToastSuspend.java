package app.dispatch2;

import kotlin.ResultKt;
import android.widget.Toast;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shows a fixed long toast using the controller's context.
 */
public final class ShowToastSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
  public final WebWidgetViewModel controller;

  public ShowToastSuspend(WebWidgetViewModel controller, Continuation continuation) {
    super(2, continuation);
    this.controller = controller;
  }

  @Override
  public final Object invoke(Object object, Object object1) {
    return ((ShowToastSuspend) this.create((CoroutineScope) object, (Continuation) object1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object object, Continuation continuation) {
    return new ShowToastSuspend(this.controller, continuation);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultKt.throwOnFailure(object);
    // Duration 1 is Toast.LENGTH_LONG; no thread switch happens here, so the caller's dispatcher
    // must allow UI work.
    Toast.makeText(this.controller.context, 2132084043, 1).show();
    return Unit.INSTANCE;
  }
}
