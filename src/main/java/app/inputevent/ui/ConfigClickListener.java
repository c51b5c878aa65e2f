/*
 * Handles clicks, with the action code set at construction choosing what a tap does. 0 finishes
 * the host activity. 1 and 2 show the key code and icon chooser dialogs on the parent fragment
 * manager. 3 launches ConfigActionContinuation in the fragment's lifecycle scope. Any other value
 * shows an alert with a positive and a neutral button.
 */
package app.inputevent.ui;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;

import app.dialogs.DialogClickListener2;
import dev.talbera.meldalin.icons.IconsFragment;
import app.coroutines.CoroutineLauncher;

public final class ConfigClickListener implements View.OnClickListener {
   /**
    * Action code fixed per listener. Values above 3 all fall to the alert branch.
    */
   public final int action;
   public final ConfigInputEventFragment fragment;

   public ConfigClickListener(ConfigInputEventFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
          case 0:
              this.fragment.requireActivity().finish();
              return;
          case 1:
          {
              DialogFragment dialog = new KeycodeDialogFragment();
              FragmentManager manager = this.fragment.getParentFragmentManager();
              // DialogFragment.show with a transaction commits that transaction itself, so no
              // separate commit is needed.
              dialog.show(manager.beginTransaction(), "KeycodeChooserFragment");
              return;
          }
          case 2:
          {
              DialogFragment dialog = IconsFragment.newInstance();
              FragmentManager manager = this.fragment.getParentFragmentManager();
              dialog.show(manager.beginTransaction(), "IconsFragment");
              return;
          }
          case 3:
          {
              ConfigInputEventFragment target = this.fragment;
              // The continuation slot is null because the launcher supplies it when the body
              // starts.
              CoroutineLauncher.launch(h0_2.g(target), null, new ConfigActionContinuation(target, null), 3);
              return;
          }
          default:
          {
              Fragment target = this.fragment;
              AlertDialog.Builder builder = new AlertDialog.Builder(target.requireContext(), 2132148224);
              builder.setMessage(2132083546);
              // Both buttons get a DialogClickListener2; only the mode numbers 5 and 6 tell them
              // apart.
              builder.setPositiveButton(2132084102, new DialogClickListener2(5));
              builder.setNeutralButton(2132083564, new DialogClickListener2(6));
              builder.show();
              return;
          }
      }
   }
}
