/*
 * Pushes view model values back into the form, with the target chosen by the type given at
 * construction. Types 0 to 4 receive strings and write them into pinEdit, codeEdit, nameEdit,
 * valueEdit and rateEdit. Any other type receives an int topography value and shows its label on
 * saveButton. Every branch returns Unit without suspending.
 */
package emu;

import android.text.Editable;

import app.binding.SettingsBaseBinding;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import util.arrays.Checks;

import java.util.ArrayList;
import java.util.Iterator;

public final class RemapFlowCollectorBlock implements FlowCollector {
  public final int type;
  public final ConfigButtonEmuFragment fragment;

  public RemapFlowCollectorBlock(ConfigButtonEmuFragment configButtonEmuFragment, int i) {
    this.type = i;
    this.fragment = configButtonEmuFragment;
  }

  @Override
  public final Object emit(Object obj, Continuation continuation) {
    int i;
    int i2 = this.type;
    ConfigButtonEmuFragment configButtonEmuFragment = this.fragment;
    switch (i2) {
      case 0:
        String it = (String) obj;
        SettingsBaseBinding settingsBaseBinding = configButtonEmuFragment.binding;
        Checks.checkNotNull(settingsBaseBinding);
        Editable text = settingsBaseBinding.pinEdit.getText();
        // setText runs only when the text differs. Writing identical text would reset the cursor
        // and fire the field's text watchers again. A field whose text is null compares as null,
        // so any string is written into it.
        if (!Checks.areEqual(text != null ? text.toString() : null, it)) {
          SettingsBaseBinding settingsBaseBinding2 = configButtonEmuFragment.binding;
          Checks.checkNotNull(settingsBaseBinding2);
          settingsBaseBinding2.pinEdit.setText(it);
        }
        return Unit.INSTANCE;
      case 1:
        String it2 = (String) obj;
        SettingsBaseBinding settingsBaseBinding3 = configButtonEmuFragment.binding;
        Checks.checkNotNull(settingsBaseBinding3);
        Editable text2 = settingsBaseBinding3.codeEdit.getText();
        if (!Checks.areEqual(text2 != null ? text2.toString() : null, it2)) {
          SettingsBaseBinding settingsBaseBinding4 = configButtonEmuFragment.binding;
          Checks.checkNotNull(settingsBaseBinding4);
          settingsBaseBinding4.codeEdit.setText(it2);
        }
        return Unit.INSTANCE;
      case 2:
        String it3 = (String) obj;
        SettingsBaseBinding settingsBaseBinding5 = configButtonEmuFragment.binding;
        Checks.checkNotNull(settingsBaseBinding5);
        Editable text3 = settingsBaseBinding5.nameEdit.getText();
        if (!Checks.areEqual(text3 != null ? text3.toString() : null, it3)) {
          SettingsBaseBinding settingsBaseBinding6 = configButtonEmuFragment.binding;
          Checks.checkNotNull(settingsBaseBinding6);
          settingsBaseBinding6.nameEdit.setText(it3);
        }
        return Unit.INSTANCE;
      case 3:
        String it4 = (String) obj;
        SettingsBaseBinding settingsBaseBinding7 = configButtonEmuFragment.binding;
        Checks.checkNotNull(settingsBaseBinding7);
        Editable text4 = settingsBaseBinding7.valueEdit.getText();
        if (!Checks.areEqual(text4 != null ? text4.toString() : null, it4)) {
          SettingsBaseBinding settingsBaseBinding8 = configButtonEmuFragment.binding;
          Checks.checkNotNull(settingsBaseBinding8);
          settingsBaseBinding8.valueEdit.setText(it4);
        }
        return Unit.INSTANCE;
      case 4:
        String it5 = (String) obj;
        SettingsBaseBinding settingsBaseBinding9 = configButtonEmuFragment.binding;
        Checks.checkNotNull(settingsBaseBinding9);
        Editable text5 = settingsBaseBinding9.rateEdit.getText();
        if (!Checks.areEqual(text5 != null ? text5.toString() : null, it5)) {
          SettingsBaseBinding settingsBaseBinding10 = configButtonEmuFragment.binding;
          Checks.checkNotNull(settingsBaseBinding10);
          settingsBaseBinding10.rateEdit.setText(it5);
        }
        return Unit.INSTANCE;
      default:
        int intValue = ((Number) obj).intValue();
        String[] stringArray = configButtonEmuFragment.getResources().getStringArray(R.array.emu_topography);
        String[] stringArray2 = configButtonEmuFragment.getResources().getStringArray(R.array.emu_topography_values);
        // This is the same parse as the topography dialog: values and labels share positions, so
        // the index found here selects the label.
        ArrayList arrayList = new ArrayList(stringArray2.length);
        for (String it6 : stringArray2) {
          arrayList.add(Integer.valueOf(Integer.parseInt(it6)));
        }
        // Shows the label of the matching topography value, or the first label if none matches
        Iterator it7 = arrayList.iterator();
        int i3 = 0;
        while (true) {
          if (!it7.hasNext()) {
            i3 = -1;
            break;
          } else if (((Number) it7.next()).intValue() == intValue) {
            break;
          } else {
            i3++;
          }
        }
        SettingsBaseBinding settingsBaseBinding11 = configButtonEmuFragment.binding;
        Checks.checkNotNull(settingsBaseBinding11);
        // Example: with values [0, 1, 2], intValue 1 shows label 1, and intValue 9 finds nothing
        // and falls back to label 0. The label array needs at least as many entries as the value
        // array, or the index can run past its end.
        if (i3 >= 0) {
          i = i3;
        } else {
          i = 0;
        }
        settingsBaseBinding11.saveButton.setText(stringArray[i]);
        return Unit.INSTANCE;
    }
  }
}
