/*
 * Copies text typed into one of five edit fields into the matching string in the fragment's view
 * model, choosing the field by the type given at construction. Only onTextChanged does work. Types
 * 0 to 3 write labelText, repeatCountText, keyName and extraText, and any other type writes
 * noteText. A null sequence is stored as an empty string.
 */
package emu;

import android.text.Editable;
import android.text.TextWatcher;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

public final class EmuTextWatcher implements TextWatcher {
  public final int type;
  public final ConfigButtonEmuFragment fragment;

  public EmuTextWatcher(ConfigButtonEmuFragment configButtonEmuFragment, int i) {
    this.type = i;
    this.fragment = configButtonEmuFragment;
  }

  @Override // android.text.TextWatcher
  public final void afterTextChanged(Editable editable) {
    int i = this.type;
  }

  @Override // android.text.TextWatcher
  public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    int i4 = this.type;
  }

  @Override // android.text.TextWatcher
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    String str;
    switch (this.type) {
      case 0:
        // Runs on each keystroke and stores the field's whole current text, not just the range
        // described by start, before and count, so the view model always holds the full value.
        this.fragment.getViewModel().labelText.setValue(charSequence != null ? charSequence.toString() : "");
        return;
      case 1:
        this.fragment.getViewModel().repeatCountText.setValue(charSequence != null ? charSequence.toString() : "");
        return;
      case 2:
        this.fragment.getViewModel().keyName.setValue(charSequence != null ? charSequence.toString() : "");
        return;
      case 3:
        if (charSequence == null || (str = charSequence.toString()) == null) {
          str = "";
        }
        this.fragment.getViewModel().extraText.setValue(str);
        return;
      default:
        this.fragment.getViewModel().noteText.setValue(charSequence != null ? charSequence.toString() : "");
        return;
    }
  }
}
