/*
 * Suspend lambda run in a coroutine scope for one key event. It filters the controller's
 * listeners, reads whether music is playing, and hands everything to a new ActionExecutor sent on
 * the controller's keyChannel. create keeps the scope argument in result so that invokeSuspend can
 * pass it on. The matches are handled by the executor, not here.
 */
package app.dispatch2;

import android.media.AudioManager;
import android.support.v4.media.session.ResultChecks;
import android.view.KeyEvent;

import app.entity.ActionEntity;

import coroutines.SuspendLambdaBase;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Collects the enabled listeners matching a key event and queues their execution.
public final class DispatchKeySuspend extends SuspendLambdaBase implements Function2 {
  /**
   * Holds the CoroutineScope given to create, which invokeSuspend casts back.
   */
  public Object result;
  public final WebWidgetViewModel controller;
  public final int action;
  public final KeyEvent event;
  public final int repeatCount;
  public final String source;

  public DispatchKeySuspend(WebWidgetViewModel controller, int n, KeyEvent keyEvent, int n2, String string2, Continuation continuation) {
    super(2, continuation);
    this.controller = controller;
    this.action = n;
    this.event = keyEvent;
    this.repeatCount = n2;
    this.source = string2;
  }

  @Override
  public final Object invoke(Object object, Object object1) {
    return ((DispatchKeySuspend) this.create((Continuation) object1, (CoroutineScope) object)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Continuation continuation, Object object) {
    DispatchKeySuspend dispatchKeySuspend = new DispatchKeySuspend(this.controller, this.action, this.event, this.repeatCount, this.source, continuation);
    dispatchKeySuspend.result = object;
    return dispatchKeySuspend;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultChecks.throwOnFailure(object);
    CoroutineScope scope = (CoroutineScope) this.result;
    // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed meanwhile
    // don't disturb this pass.
    CopyOnWriteArrayList listeners = this.controller.listeners;
    ArrayList<ActionEntity> arrayList = new ArrayList<>();
    for (Object listener : listeners) {
      ActionEntity actionEntity = (ActionEntity) listener;
      // A listener is kept when its action equals this.action, it is enabled, and its scan code is
      // -1 or equal to the event's. A value of -1 skips the scan-code test, while scan code 30
      // keeps the listener only for events with scan code 30.
      if (actionEntity.getAction() != this.action || !actionEntity.isEnabled() || actionEntity.getScanCode() != -1 && actionEntity.getScanCode() != this.event.getScanCode()) continue;
      arrayList.add(actionEntity);
    }
    WebWidgetViewModel controller = this.controller;
    // Music activity is queried only when the setting is on; otherwise the flag is false.
    boolean bl = controller.settings().musicCheckEnabled && ((AudioManager) controller.lazyRepeat.getValue()).isMusicActive();
    this.controller.keyChannel.trySend(new ActionExecutor(scope, this.action, this.repeatCount, arrayList, this.controller, this.source, this.event, bl, null));
    return Unit.INSTANCE;
  }
}
