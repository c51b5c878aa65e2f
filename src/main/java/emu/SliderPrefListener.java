/*
 * Writes a slider's value into the view model held by the binding: type 0 stores it as intervalMs
 * and any other type as holdMs. The float is truncated to int and then widened to long, so 149.9
 * is stored as 149. If the binding has no settingsModel, the change is dropped.
 */
package emu;

import app.binding.SettingsBaseBinding;

import com.google.android.material.slider.Slider;

public final class SliderPrefListener implements Slider.OnChangeListener {
  public final int type;
  public final SettingsBaseBinding binding;

  public SliderPrefListener(SettingsBaseBinding settingsBaseBinding, int i) {
    this.type = i;
    this.binding = settingsBaseBinding;
  }

  @Override
  public final void onValueChange(Slider slider, float f4, boolean z3) {
    int i = this.type;
    applyValue(f4, z3);
  }

  public final void applyValue(float f4, boolean z3) {
    switch (this.type) {
      case 0:
        ConfigButtonEmuViewModel configButtonEmuViewModel = this.binding.settingsModel;
        if (configButtonEmuViewModel != null) {
          configButtonEmuViewModel.intervalMs.setValue(Long.valueOf((long) (int) f4));
          return;
        }
        return;
      default:
        ConfigButtonEmuViewModel configButtonEmuViewModel2 = this.binding.settingsModel;
        if (configButtonEmuViewModel2 != null) {
          configButtonEmuViewModel2.holdMs.setValue(Long.valueOf((long) (int) f4));
          return;
        }
        return;
    }
  }
}
