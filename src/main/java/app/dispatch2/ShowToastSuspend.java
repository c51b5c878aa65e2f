/*
 * Suspend lambda that shows a toast from a fixed string resource using the controller's context.
 * invoke builds a copy bound to the continuation through create and runs it at once; the scope
 * argument is unused.
 */
package app.dispatch2;

import android.support.v4.media.session.ResultChecks;
import android.widget.Toast;

import coroutines.SuspendLambdaBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowToastSuspend extends SuspendLambdaBase implements Function2 {
  public final WebWidgetViewModel controller;

  public ShowToastSuspend(WebWidgetViewModel controller, Continuation continuation) {
    super(2, continuation);
    this.controller = controller;
  }

  @Override
  public final Object invoke(Object object, Object object1) {
    return ((ShowToastSuspend) this.create((Continuation) object1, (CoroutineScope) object)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Continuation continuation, Object object) {
    return new ShowToastSuspend(this.controller, continuation);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultChecks.throwOnFailure(object);
    // Duration 1 is Toast.LENGTH_LONG. Toast.show needs a thread with a Looper, normally the main
    // thread.
    Toast.makeText(this.controller.context, 2132084043, 1).show();
    return Unit.INSTANCE;
  }
}
