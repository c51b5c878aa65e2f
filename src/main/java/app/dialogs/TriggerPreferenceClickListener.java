/*
 * Preference click listener for a trigger configuration screen, with kind choosing between two
 * handlers that both return true to mark the click as handled. Kind 0 copies a switch preference's
 * checked state into the trigger's enabled flag and launches a save coroutine. Any other kind
 * opens a DeviceNameFragment dialog for the trigger's uid, with a callback tied back to the
 * fragment.
 */
package app.dialogs;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.h0_2;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment;

import app.misc.TaggedWrapper;

import app.bundles.BundleFactory;

import kotlin.Pair;

import util.arrays.Checks;

import app.coroutines.CoroutineLauncher;

import androidx.preference.Preference.OnPreferenceClickListener;

public final class TriggerPreferenceClickListener implements OnPreferenceClickListener {
    public final int kind;
    public final TriggerActionsConfigFragment fragment;

    public TriggerPreferenceClickListener(TriggerActionsConfigFragment triggerActionsConfigFragment, int i) {
        this.kind = i;
        this.fragment = triggerActionsConfigFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 0:
                TriggerActionsConfigFragment triggerActionsConfigFragment = this.fragment;
                // Kind 0 requires the clicked preference to be a SwitchPreferenceCompat, or the
                // cast throws ClassCastException; isChecked already holds the toggled state when
                // this listener fires.
                triggerActionsConfigFragment.trigger.setEnabled(((SwitchPreferenceCompat) preference).isChecked());
                // The enabled flag is set before the launch, so the save coroutine sees the new
                // value.
                CoroutineLauncher.launch(h0_2.g(triggerActionsConfigFragment), null, new TriggerActionsSaveLauncher(triggerActionsConfigFragment, null), 3);
                return true;
            default:
                Pair[] pairs = new Pair[1];
                TriggerActionsConfigFragment triggerActionsConfigFragment2 = this.fragment;
                String str = triggerActionsConfigFragment2.uid;
                // uid must be set before the click; a null uid fails this check and no dialog
                // opens.
                Checks.checkNotNull(str);
                DeviceNameFragment dialog = new DeviceNameFragment();
                pairs[0] = new Pair("uid", str);
                dialog.setArguments(BundleFactory.bundleOf(pairs));
                // Assigned after construction and before show, so the callback is in place when
                // the dialog starts.
                dialog.callback = new TaggedWrapper(7, triggerActionsConfigFragment2);
                FragmentManager parentFragmentManager = triggerActionsConfigFragment2.getParentFragmentManager();
                parentFragmentManager.getClass();
                // Shown through the parent fragment manager with a fixed tag, so the dialog can be
                // found again by that tag.
                dialog.show(parentFragmentManager.beginTransaction(), "TriggerActionsDialogFragment");
                return true;
        }
    }
}
