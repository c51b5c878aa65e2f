/*
 * Suspend lambda that turns an action entity into an ActionConfig and stores it as the
 * controller's dialogAction. It then sends that action through sendAction with both extra
 * arguments 0, and afterwards sets status 3 on the dialog action. create copies controller and
 * item into a new instance, which invoke runs at once.
 */
package app.dispatch2;

import android.support.v4.media.session.ResultChecks;

import app.entity.ActionEntity;
import app.model.ActionConfig;

import coroutines.SuspendLambdaBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Runs the item's action as the dialog action.
public final class UpdateStateSuspend extends SuspendLambdaBase implements Function2 {
  public final WebWidgetViewModel controller;
  public final ActionEntity item;

  public UpdateStateSuspend(WebWidgetViewModel controller, ActionEntity item, Continuation continuation) {
    super(2, continuation);
    this.controller = controller;
    this.item = item;
  }

  @Override
  public final Object invoke(Object object, Object object1) {
    return ((UpdateStateSuspend) this.create((Continuation) object1, (CoroutineScope) object)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Continuation continuation, Object object) {
    return new UpdateStateSuspend(this.controller, this.item, continuation);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultChecks.throwOnFailure(object);
    ActionConfig actionConfig = this.item.toActionConfig();
    this.controller.dialogAction = actionConfig;
    this.controller.sendAction(this.controller.dialogAction, 0, 0);
    // The field is read again and null-checked after sendAction. Status 3 therefore goes to
    // whatever dialogAction holds then, which need not be the config built here.
    actionConfig = this.controller.dialogAction;
    if (actionConfig != null) {
      actionConfig.status = 3;
    }
    return Unit.INSTANCE;
  }
}
