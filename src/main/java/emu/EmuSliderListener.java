package emu;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

/**
 * Forwards slider changes to the view model: type 0 writes holdDelay and any other type writes
 * releaseDelay, each from d_2.l applied to the truncated value with 1 and 100.
 */
public final class EmuSliderListener implements Slider.OnChangeListener {
  public final int type;
  public final ConfigButtonEmuFragment fragment;

  public EmuSliderListener(ConfigButtonEmuFragment configButtonEmuFragment, int i) {
    this.type = i;
    this.fragment = configButtonEmuFragment;
  }

  @Override
  public final void onValueChange(Slider slider, float f4, boolean z3) {
    int i = this.type;
    applyValue(f4, z3);
  }

  public final void applyValue(float f4, boolean z3) {
    switch (this.type) {
      case 0:
        // The float is cast to int first, so 12.7 reaches d_2.l as 12.
        this.fragment.getViewModel().holdDelay.setValue(com.bumptech.glide.d_2.l((int) f4, 1, 100));
        return;
      default:
        this.fragment.getViewModel().releaseDelay.setValue(com.bumptech.glide.d_2.l((int) f4, 1, 100));
        return;
    }
  }
}
