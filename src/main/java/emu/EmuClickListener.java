/*
 * Handles clicks on two buttons of the emulation config screen, picking its behaviour by the type
 * given at construction. Type 0 reads two parallel resource arrays, labels and their integer
 * values, and builds a single-choice dialog. That dialog preselects the entry whose value equals
 * the view model's pressCount and hands the value list to a SliderResetListener. Any other type
 * opens a KeycodeDialogFragment through the parent fragment manager.
 */
package emu;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.actions.SliderResetListener;
import app.inputevent.ui.KeycodeDialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class EmuClickListener implements View.OnClickListener {
  /**
   * Chooses the branch in onClick: 0 opens the topography dialog, and any other value opens the
   * key code dialog.
   */
  public final int type;
  public final ConfigButtonEmuFragment fragment;

  public EmuClickListener(ConfigButtonEmuFragment configButtonEmuFragment, int i) {
    this.type = i;
    this.fragment = configButtonEmuFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    int i = this.type;
    ConfigButtonEmuFragment fragment = this.fragment;
    switch (i) {
      case 0:
        String[] stringArray = fragment.getResources().getStringArray(R.array.emu_topography);
        String[] stringArray2 = fragment.getResources().getStringArray(R.array.emu_topography_values);
        // Values are parsed in array order, so position n of arrayList pairs with label n of
        // stringArray. An entry that is not a number makes parseInt throw.
        ArrayList arrayList = new ArrayList(stringArray2.length);
        for (String it : stringArray2) {
          arrayList.add(Integer.valueOf(Integer.parseInt(it)));
        }
        // Index of the currently selected topography value, or the first entry if none matches
        Iterator it2 = arrayList.iterator();
        // Example: with values [0, 1, 2] and pressCount 2, the loop stops with i2 = 2. With
        // pressCount 7 it runs off the end, giving -1, which is reset to 0 below.
        int i2 = 0;
        while (true) {
          if (!it2.hasNext()) {
            i2 = -1;
            break;
          } else if (((Number) it2.next()).intValue() == ((Number) fragment.getViewModel().pressCount.getValue()).intValue()) {
            break;
          } else {
            i2++;
          }
        }
        if (i2 < 0) {
          i2 = 0;
        }
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(fragment.requireActivity());
        alertDialogBuilder.setTitle(R.string.pref_topography_title);
        alertDialogBuilder.setSingleChoiceItems((CharSequence[]) stringArray, i2, new SliderResetListener(1, fragment, arrayList));
        // There is no positive button, so Close only dismisses and any pick arrives through the
        // item listener.
        alertDialogBuilder.setNegativeButton(R.string.dialog_close, null);
        alertDialogBuilder.show();
        return;
      default:
        androidx.fragment.app.DialogFragment dialogFragment = new KeycodeDialogFragment();
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag names this dialog inside the parent fragment manager, where it can be looked up
        // again.
        dialogFragment.show(transaction, "KeycodeChooserFragment");
        return;
    }
  }
}
