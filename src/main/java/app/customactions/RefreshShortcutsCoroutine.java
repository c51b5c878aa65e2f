/*
 * Coroutine body that asks the custom actions fragment to rebuild its list, calling refreshList
 * with null and the refresh flag captured at construction. invoke makes a new instance via create
 * with the given continuation and runs invokeSuspend directly, ignoring its return and yielding
 * Unit.
 */
package app.customactions;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RefreshShortcutsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final CustomActionsListFragment fragment;
  public final boolean refresh;

  public RefreshShortcutsCoroutine(CustomActionsListFragment fragment, boolean refresh, Continuation continuation) {
    super(2, continuation);
    this.fragment = fragment;
    this.refresh = refresh;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    RefreshShortcutsCoroutine coroutine = (RefreshShortcutsCoroutine) create(coroutineScope, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    // Copies only the fragment and the flag; the scope argument is not kept.
    return new RefreshShortcutsCoroutine(fragment, refresh, continuation);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    android.support.v4.media.session.a_2.Q(result);
    fragment.refreshList(null, refresh);
    return Unit.INSTANCE;
  }
}
