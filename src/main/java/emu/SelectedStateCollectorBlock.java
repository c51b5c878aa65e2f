/*
 * A coroutine block that hands a chosen Action back to the parent screen and then leaves. invoke
 * makes a copy through create holding the action and runs invokeSuspend at once. That method
 * serializes the action to JSON with Gson and stores it in a Bundle through
 * ShortcutUtils.putActionValue. It then posts the Bundle as the fragment result keyed
 * "button_emulation_action" on the parent fragment manager and pops the back stack.
 */
package emu;

import android.os.Bundle;
import android.support.v4.media.session.a_2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import app.model.Action;
import app.model.ShortcutUtils;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SelectedStateCollectorBlock extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object action;
  public final ConfigButtonEmuFragment fragment;

  public SelectedStateCollectorBlock(ConfigButtonEmuFragment configButtonEmuFragment, Continuation continuation) {
    super(2, continuation);
    this.fragment = configButtonEmuFragment;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    a_2.Q(obj);
    Action action = (Action) this.action;
    // Passing Action.class makes Gson serialize by that declared type.
    String mapAction = new Gson().toJson(action, Action.class);
    Fragment fragment = this.fragment;
    FragmentManager fm = fragment.getParentFragmentManager();
    Bundle bundle = new Bundle();
    ShortcutUtils.putActionValue(mapAction, bundle);
    // The result is stored before popBackStack, so it already exists when this screen leaves.
    fm.setFragmentResult("button_emulation_action", bundle);
    a_2.v(fragment).popBackStack();
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Action action = (Action) obj;
    SelectedStateCollectorBlock collectorBlock = (SelectedStateCollectorBlock) create(action, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    collectorBlock.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    SelectedStateCollectorBlock collectorBlock = new SelectedStateCollectorBlock(this.fragment, continuation);
    collectorBlock.action = obj;
    return collectorBlock;
  }
}
