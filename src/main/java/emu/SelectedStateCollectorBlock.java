package emu;

import android.os.Bundle;
import android.support.v4.media.session.a_2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import app.model.Action;
import app.model.ShortcutUtils;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import core.Unit;

import functions.SuspendFunction2;

import continuation.Continuation2;

import coroutine.SuspendLambdaBase;

/**
 * Collector that, once an action is selected, hands it back to the previous screen as a fragment
 * result.
 */
public final class SelectedStateCollectorBlock extends SuspendLambdaBase implements SuspendFunction2 {
  public Object action;
  public final ConfigButtonEmuFragment fragment;

  public SelectedStateCollectorBlock(ConfigButtonEmuFragment configButtonEmuFragment, Continuation2 continuation) {
    super(2, continuation);
    this.fragment = configButtonEmuFragment;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    a_2.Q(obj);
    Action action = (Action) this.action;
    // The action is sent as JSON so that the Bundle only has to carry a string.
    String mapAction = new Gson().toJson(action, Action.class);
    Fragment fragment = this.fragment;
    FragmentManager fm = fragment.getParentFragmentManager();
    Bundle bundle = new Bundle();
    ShortcutUtils.putActionValue(mapAction, bundle);
    // This key must match the one the receiving screen listens for on the same parent fragment
    // manager.
    fm.setFragmentResult("button_emulation_action", bundle);
    a_2.v(fragment).m();
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Action action = (Action) obj;
    // Each emission gets a fresh block that carries the action and runs at once.
    SelectedStateCollectorBlock collectorBlock = (SelectedStateCollectorBlock) create((Continuation2) obj2, action);
    Unit unit = Unit.INSTANCE;
    collectorBlock.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation2 create(Continuation2 continuation, Object obj) {
    SelectedStateCollectorBlock collectorBlock = new SelectedStateCollectorBlock(this.fragment, continuation);
    collectorBlock.action = obj;
    return collectorBlock;
  }
}
