/*
 * A coroutine block that reconfigures the emulation form each time a mode value arrives. invoke
 * calls create for a fresh copy holding the value in mode and then runs invokeSuspend at once.
 * That method first sets the command fields and their hints from mode. It then reads the view
 * model's modeIndex to toggle the input-method warning and the mouse, keyboard and key groups.
 * Next it shows the slider group from modeIndex and sensitivityIndex. Last, it resets the speed
 * slider's step, minimum and value from the view model's intervalMs and calls updateFocusTargets.
 */
package emu;

import android.content.Context;
import android.provider.Settings;
import android.support.v4.media.session.a_2;

import app.binding.SettingsBaseBinding;
import app.text.StringUtils;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import util.arrays.Checks;

public final class KeyFlowCollectorBlock extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * The emitted value: 1 shows the pin, code and command fields, 2 shows only the request fields,
   * and other values hide them all. Values 1 and 3 also select the finer slider step.
   */
  public int mode;
  public final ConfigButtonEmuFragment fragment;

  public KeyFlowCollectorBlock(ConfigButtonEmuFragment configButtonEmuFragment, Continuation continuation) {
    super(2, continuation);
    this.fragment = configButtonEmuFragment;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    a_2.Q(obj);
    int i = this.mode;
    boolean isCommandMode = i == 1;
    boolean isHttpMode = i == 2;
    // Example: mode 1 shows pinLayout, codeLayout, nameLayout and rateLayout, mode 2 shows only
    // nameLayout and rateLayout, and mode 0 hides all four.
    boolean hasCommandFields = isCommandMode || isHttpMode;
    ConfigButtonEmuFragment configButtonEmuFragment = this.fragment;
    SettingsBaseBinding settingsBaseBinding = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding);
    settingsBaseBinding.pinLayout.setVisibility(isCommandMode ? 0 : 8);
    SettingsBaseBinding settingsBaseBinding2 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding2);
    settingsBaseBinding2.codeLayout.setVisibility(isCommandMode ? 0 : 8);
    SettingsBaseBinding settingsBaseBinding3 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding3);
    settingsBaseBinding3.nameLayout.setVisibility(hasCommandFields ? 0 : 8);
    SettingsBaseBinding settingsBaseBinding4 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding4);
    // valueLayout also needs sensitivityIndex 1, so mode 2 with sensitivityIndex 0 leaves it
    // hidden.
    settingsBaseBinding4.valueLayout.setVisibility(hasCommandFields && ((Number) configButtonEmuFragment.getViewModel().sensitivityIndex.getValue()).intValue() == 1 ? 0 : 8);
    SettingsBaseBinding settingsBaseBinding5 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding5);
    settingsBaseBinding5.rateLayout.setVisibility(hasCommandFields ? 0 : 8);
    // Hints are written only for modes 1 and 2. Other modes keep the last hint set, which stays
    // out of sight because those fields are hidden.
    if (isCommandMode) {
      SettingsBaseBinding settingsBaseBinding6 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding6);
      settingsBaseBinding6.nameLayout.setPlaceholderText("MVUP\\n");
      SettingsBaseBinding settingsBaseBinding7 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding7);
      settingsBaseBinding7.valueLayout.setPlaceholderText("MVUP\\n");
      SettingsBaseBinding settingsBaseBinding8 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding8);
      settingsBaseBinding8.rateLayout.setPlaceholderText("MVUP\\n");
    } else if (isHttpMode) {
      SettingsBaseBinding settingsBaseBinding6 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding6);
      settingsBaseBinding6.nameLayout.setPlaceholderText("http://192.168.0.2:15000/keyevent?keycode=24&action=0");
      SettingsBaseBinding settingsBaseBinding7 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding7);
      settingsBaseBinding7.valueLayout.setPlaceholderText("http://192.168.0.2:15000/keyevent?keycode=24&action=0");
      SettingsBaseBinding settingsBaseBinding8 = configButtonEmuFragment.binding;
      Checks.checkNotNull(settingsBaseBinding8);
      // The rate field's hint differs from the other two only in its final query value.
      settingsBaseBinding8.rateLayout.setPlaceholderText("http://192.168.0.2:15000/keyevent?keycode=24&action=1");
    }
    // From here on the view model's modeIndex decides the groups, not the emitted mode.
    int intValue = ((Number) configButtonEmuFragment.getViewModel().modeIndex.getValue()).intValue();
    boolean isKeyboardMode = intValue == 0;
    boolean showImeWarning;
    if (isKeyboardMode) {
      Context context = configButtonEmuFragment.requireContext();
      AppSettings appSettings = AppSettings.getInstance(context);
      // The secure setting holds the current default keyboard's component name and can be null,
      // which counts as unsupported.
      String string = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
      // Warn unless the check is disabled or a supported keyboard is the default input method
      showImeWarning = !appSettings.ignoreInputMethod && (string == null || !StringUtils.contains(string, "dev.talbera.meldalin", false)
          && !StringUtils.contains(string, "org.liskovsoft.androidtv.rukeyboard", false));
    } else {
      // Other modes never show the warning, so they skip the settings lookup entirely.
      showImeWarning = false;
    }
    // The input-method warning is the binding's card (cardView, with its text inside).
    SettingsBaseBinding settingsBaseBinding9 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding9);
    settingsBaseBinding9.cardView.setVisibility(showImeWarning ? 0 : 8);
    boolean isMouseMode = intValue == 3;
    // The key group below uses the inverse of this value, so exactly one of the mouse and key
    // groups is visible at a time.
    int mouseVisibility = isMouseMode ? 0 : 8;
    // The binding's mouse group: noteText titles the topography button (saveButton, EmuClickListener 0);
    // balanceSlider is the pointer speed and sensitivitySlider the pointer acceleration (EmuSliderListener 0
    // and 1), errorText and limitText their titles, balanceText and sensitivityText their values. The scroll
    // views have no counterpart there.
    SettingsBaseBinding settingsBaseBinding10 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding10);
    settingsBaseBinding10.noteText.setVisibility(mouseVisibility);
    SettingsBaseBinding settingsBaseBinding11 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding11);
    settingsBaseBinding11.saveButton.setVisibility(mouseVisibility);
    SettingsBaseBinding settingsBaseBinding12 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding12);
    settingsBaseBinding12.balanceSlider.setVisibility(mouseVisibility);
    SettingsBaseBinding settingsBaseBinding13 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding13);
    settingsBaseBinding13.errorText.setVisibility(mouseVisibility);
    settingsBaseBinding13.balanceText.setVisibility(mouseVisibility);
    SettingsBaseBinding settingsBaseBinding14 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding14);
    settingsBaseBinding14.scrollTitle.setVisibility(mouseVisibility);
    SettingsBaseBinding settingsBaseBinding15 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding15);
    settingsBaseBinding15.scrollSlider.setVisibility(mouseVisibility);
    SettingsBaseBinding settingsBaseBinding16 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding16);
    settingsBaseBinding16.scrollSummary.setVisibility(mouseVisibility);
    SettingsBaseBinding settingsBaseBinding17 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding17);
    settingsBaseBinding17.sensitivitySlider.setVisibility(mouseVisibility);
    SettingsBaseBinding settingsBaseBinding18 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding18);
    settingsBaseBinding18.limitText.setVisibility(mouseVisibility);
    SettingsBaseBinding settingsBaseBinding19 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding19);
    settingsBaseBinding19.sensitivityText.setVisibility(mouseVisibility);
    // The keyboard group shows only for modeIndex 0, the same case that can raise the warning.
    int keyboardVisibility = isKeyboardMode ? 0 : 8;
    SettingsBaseBinding settingsBaseBinding20 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding20);
    settingsBaseBinding20.keyboardHeader.setVisibility(keyboardVisibility);
    SettingsBaseBinding settingsBaseBinding21 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding21);
    settingsBaseBinding21.keyboardLayout.setVisibility(keyboardVisibility);
    SettingsBaseBinding settingsBaseBinding22 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding22);
    settingsBaseBinding22.keyboardSummary.setVisibility(keyboardVisibility);
    int keyVisibility = isMouseMode ? 8 : 0;
    // labelText shows the chosen key's name and backButton opens the key code dialog (EmuClickListener 1).
    SettingsBaseBinding settingsBaseBinding23 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding23);
    settingsBaseBinding23.keyTitle.setVisibility(keyVisibility);
    SettingsBaseBinding settingsBaseBinding24 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding24);
    settingsBaseBinding24.labelText.setVisibility(keyVisibility);
    SettingsBaseBinding settingsBaseBinding25 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding25);
    settingsBaseBinding25.backButton.setVisibility(keyVisibility);
    // The slider group shows in mouse mode or when sensitivityIndex is 1. Example: modeIndex 0
    // with sensitivityIndex 0 hides it, and modeIndex 3 shows it whatever the index.
    boolean showSliders = isMouseMode || ((Number) configButtonEmuFragment.getViewModel().sensitivityIndex.getValue()).intValue() == 1;
    SettingsBaseBinding settingsBaseBinding26 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding26);
    settingsBaseBinding26.subtitleText.setVisibility(showSliders ? 0 : 8);
    SettingsBaseBinding settingsBaseBinding27 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding27);
    SettingsBaseBinding settingsBaseBinding28 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding28);
    // speedSlider and titleText copy subtitleText's visibility, and levelSlider and summaryText
    // copy captionText's. Each source must therefore be set before it is copied, or the copy would
    // take the old value.
    settingsBaseBinding27.speedSlider.setVisibility(settingsBaseBinding28.subtitleText.getVisibility());
    SettingsBaseBinding settingsBaseBinding29 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding29);
    SettingsBaseBinding settingsBaseBinding30 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding30);
    settingsBaseBinding29.titleText.setVisibility(settingsBaseBinding30.subtitleText.getVisibility());
    SettingsBaseBinding settingsBaseBinding31 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding31);
    settingsBaseBinding31.captionText.setVisibility(showSliders ? 0 : 8);
    SettingsBaseBinding settingsBaseBinding32 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding32);
    SettingsBaseBinding settingsBaseBinding33 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding33);
    settingsBaseBinding32.levelSlider.setVisibility(settingsBaseBinding33.captionText.getVisibility());
    SettingsBaseBinding settingsBaseBinding34 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding34);
    SettingsBaseBinding settingsBaseBinding35 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding35);
    settingsBaseBinding34.summaryText.setVisibility(settingsBaseBinding35.captionText.getVisibility());
    // Modes 1 and 3 use a finer slider step than the others
    float f;
    // Example: mode 2 gives step 50, while mode 1 or 3 gives step 10.
    if (i != 1 && i != 3) {
      f = 50.0f;
    } else {
      f = 10.0f;
    }
    SettingsBaseBinding settingsBaseBinding36 = configButtonEmuFragment.binding;
    Checks.checkNotNull(settingsBaseBinding36);
    // The stored speed is rounded down to a multiple of the step and raised to at least the step.
    // With step 10 a speed of 30 stays 30; with step 50 it becomes 50.
    float f1 = (float) (Math.floor(((Number) configButtonEmuFragment.getViewModel().intervalMs.getValue()).longValue() / f) * f);
    // Example: an interval of 120 with step 50 gives floor(2.4) * 50 = 100. An interval of 0 is
    // raised to the step.
    float f2 = f1 < f ? f : f1;
    Slider slider = settingsBaseBinding36.speedSlider;
    // f2 is a multiple of f and at least f, so it fits both the range start and the step size
    // written next.
    slider.setValue(f2);
    slider.setValueFrom(f);
    slider.setStepSize(f);
    // Runs last so it sees every visibility change made above.
    configButtonEmuFragment.updateFocusTargets();
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    int intValue = ((Number) obj).intValue();
    // As in the other collector blocks, the copy made by create carries the value and runs
    // synchronously inside invoke.
    KeyFlowCollectorBlock collectorBlock = (KeyFlowCollectorBlock) create(intValue, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    collectorBlock.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    KeyFlowCollectorBlock collectorBlock = new KeyFlowCollectorBlock(this.fragment, continuation);
    collectorBlock.mode = ((Number) obj).intValue();
    return collectorBlock;
  }
}
