package app.customactions;

import continuation.Continuation2;

import core.Unit;

import coroutines.SuspendLambdaBase;

import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment;

import functions.SuspendFunction2;

import scope.CoroutineScope;

public final class RefreshShortcutsCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
  public final CustomActionsListFragment fragment;
  public final boolean refresh;

  public RefreshShortcutsCoroutine(CustomActionsListFragment fragment, boolean refresh, Continuation2 continuation) {
    super(2, continuation);
    this.fragment = fragment;
    this.refresh = refresh;
  }

  @Override
  public final Object invoke2(Object scope, Object continuation) {
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    RefreshShortcutsCoroutine coroutine = (RefreshShortcutsCoroutine) create((Continuation2) continuation, coroutineScope);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation2 create(Continuation2 continuation, Object value) {
    // Copies fragment and refresh so every run sees the same arguments.
    return new RefreshShortcutsCoroutine(fragment, refresh, continuation);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    android.support.v4.media.session.a_2.Q(result);
    // Refreshes the list with a null first argument, passing the stored refresh flag.
    fragment.refreshList(null, refresh);
    return Unit.INSTANCE;
  }
}
