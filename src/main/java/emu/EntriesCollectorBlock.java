/*
 * A coroutine block that receives an int and shows or hides groups of views in the fragment's
 * binding. invoke builds a fresh copy through create, which stores the int in actionType, and then
 * runs invokeSuspend at once. The first step shows or hides six views together, deciding from
 * actionType and the view model's modeIndex. The second step decides valueLayout from the same two
 * values. It finishes by calling the fragment's updateFocusTargets.
 */
package emu;

import android.support.v4.media.session.a_2;

import app.binding.SettingsBaseBinding;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import util.arrays.Checks;

public final class EntriesCollectorBlock extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Set only by create from the emitted value; an instance made straight from the constructor
   * keeps 0.
   */
  public int actionType;
  public final ConfigButtonEmuFragment fragment;

  public EntriesCollectorBlock(ConfigButtonEmuFragment configButtonEmuFragment, Continuation continuation) {
    super(2, continuation);
    this.fragment = configButtonEmuFragment;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    a_2.Q(obj);
    int i = this.actionType;
    ConfigButtonEmuFragment configButtonEmuFragment = this.fragment;
    // Example: actionType 0 with modeIndex 3 still shows the group, while actionType 0 with
    // modeIndex 2 hides it.
    if (i == 1 || ((Number) configButtonEmuFragment.getViewModel().modeIndex.getValue()).intValue() == 3) {
      SettingsBaseBinding settingsBaseBinding = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding);
      // 0 is View.VISIBLE and 8 is View.GONE, and a GONE view also gives up its layout space.
      settingsBaseBinding.speedSlider.setVisibility(0);
      SettingsBaseBinding settingsBaseBinding2 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding2);
      settingsBaseBinding2.titleText.setVisibility(0);
      SettingsBaseBinding settingsBaseBinding3 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding3);
      settingsBaseBinding3.subtitleText.setVisibility(0);
      SettingsBaseBinding settingsBaseBinding4 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding4);
      settingsBaseBinding4.levelSlider.setVisibility(0);
      SettingsBaseBinding settingsBaseBinding5 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding5);
      settingsBaseBinding5.summaryText.setVisibility(0);
      SettingsBaseBinding settingsBaseBinding6 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding6);
      settingsBaseBinding6.captionText.setVisibility(0);
    } else {
      SettingsBaseBinding settingsBaseBinding7 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding7);
      settingsBaseBinding7.speedSlider.setVisibility(8);
      SettingsBaseBinding settingsBaseBinding8 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding8);
      settingsBaseBinding8.titleText.setVisibility(8);
      SettingsBaseBinding settingsBaseBinding9 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding9);
      settingsBaseBinding9.subtitleText.setVisibility(8);
      SettingsBaseBinding settingsBaseBinding10 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding10);
      settingsBaseBinding10.levelSlider.setVisibility(8);
      SettingsBaseBinding settingsBaseBinding11 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding11);
      settingsBaseBinding11.summaryText.setVisibility(8);
      SettingsBaseBinding settingsBaseBinding12 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding12);
      settingsBaseBinding12.captionText.setVisibility(8);
    }
    // valueLayout is shown only when modeIndex is 1 or 2 and actionType is 1. Example: modeIndex 2
    // with actionType 1 shows it, but modeIndex 3 with actionType 1 hides it, as does any
    // modeIndex with actionType 0.
    if (1 <= ((Number) configButtonEmuFragment.getViewModel().modeIndex.getValue()).intValue() && ((Number) configButtonEmuFragment.getViewModel().modeIndex.getValue()).intValue() < 3) {
      SettingsBaseBinding settingsBaseBinding13 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding13);
      settingsBaseBinding13.valueLayout.setVisibility(1 != i ? 8 : 0);
    } else {
      SettingsBaseBinding settingsBaseBinding14 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding14);
      settingsBaseBinding14.valueLayout.setVisibility(8);
    }
    // Runs after every visibility write, so it sees the final state of both groups.
    configButtonEmuFragment.updateFocusTargets();
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    int intValue = ((Number) obj).intValue();
    // invoke runs the new block's invokeSuspend directly rather than through the coroutine
    // machinery, so all the view work finishes before invoke returns.
    EntriesCollectorBlock collectorBlock = (EntriesCollectorBlock) create(intValue, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    collectorBlock.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    EntriesCollectorBlock collectorBlock = new EntriesCollectorBlock(this.fragment, continuation);
    collectorBlock.actionType = ((Number) obj).intValue();
    return collectorBlock;
  }
}
