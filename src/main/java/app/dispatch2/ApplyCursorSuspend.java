/*
 * Single-argument suspend lambda that applies an action map to the controller's panels, then sets
 * cursor visibility and an applied flag. invoke builds a fresh copy bound to the given
 * continuation and runs its body at once. The body does nothing unless $permission is 1. When it
 * runs, the enabled flag chooses between the global map from settings and the map held in state.
 */
package app.dispatch2;

import android.support.v4.media.session.ResultChecks;

import app.model.ActionConfig;

import coroutines.SuspendLambdaBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ApplyCursorSuspend extends SuspendLambdaBase implements Function1 {
  public final int $permission;
  public final boolean enabled;
  public final WebWidgetViewModel controller;
  public final ActionConfig state;

  public ApplyCursorSuspend(int n, boolean bl, WebWidgetViewModel webWidgetViewModel, ActionConfig actionConfig, Continuation continuation) {
    super(1, continuation);
    this.$permission = n;
    this.enabled = bl;
    this.controller = webWidgetViewModel;
    this.state = actionConfig;
  }

  @Override
  public final Object invoke(Object object) {
    return new ApplyCursorSuspend(this.$permission, this.enabled, this.controller, this.state, (Continuation) object).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultChecks.throwOnFailure(object);
    if (this.$permission == 1) {
      if (this.enabled) {
        this.controller.panels().applyGlobalMap(this.controller.settings().globalActionMap);
      } else if (this.state.actionMap != null) {
        this.controller.panels().applyMap(this.state.actionMap, null);
      }
      // Cursor and flags change only when state carries a map, even on the global branch. With
      // enabled true and a null state map, the global map is applied but neither flag changes.
      if (this.state.actionMap != null) {
        // The cursor is hidden only for a global map with hiding turned on. For example, enabled
        // true with hideCursorForGlobalMap true gives false, and enabled false always gives true.
        boolean bl = !this.enabled || !this.controller.settings().hideCursorForGlobalMap;
        this.controller.panels().setCursorVisible(bl);
        if (this.enabled) {
          this.controller.panels().globalMapApplied = true;
        } else {
          this.controller.panels().mapApplied = true;
        }
      }
    }
    return Unit.INSTANCE;
  }
}
