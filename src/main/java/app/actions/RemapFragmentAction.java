/*
 * Runs one of two actions for an InputDeviceConstraintFragment, chosen by kind. Kind 0 opens the
 * device detect dialog and hands it a kind 1 action as its callback, so the two kinds chain. Any
 * other kind makes the settings activity's icon view non-focusable when that activity is the host,
 * then tells the fragment the dialog finished.
 */
package app.actions;

import app.binding.MainBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.arrays.Checks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.remap.constraints.InputDeviceConstraintFragment;

public final class RemapFragmentAction implements Function0 {
    public final InputDeviceConstraintFragment fragment;
    public final int kind;

    public RemapFragmentAction(final InputDeviceConstraintFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                final InputDeviceConstraintFragment fragment = this.fragment;

                // Mask 2 leaves bit 1 clear, so the dialog keeps this callback; setTargetFragment
                // links the dialog back to the fragment.
                final DetectAndRenameInputDeviceDialogFragment dialog = new DetectAndRenameInputDeviceDialogFragment(
                        new RemapFragmentAction(fragment, 1), 2
                );
                dialog.setTargetFragment(fragment, 0);
                dialog.show(fragment.getParentFragmentManager(), "DetectAndRenameInputDeviceDialogFragment");
                return Unit.INSTANCE;
            // Covers kind 1 and every kind other than 0.
            default:
                final InputDeviceConstraintFragment fragment2 = this.fragment;
                final FragmentActivity host2 = fragment2.requireActivity();
                SettingsActivity settingsActivity2 = null;
                if (host2 instanceof SettingsActivity) {
                    settingsActivity2 = (SettingsActivity) host2;
                }
                if (settingsActivity2 != null) {
                    MainBinding mainBinding2 = settingsActivity2.binding;
                    // checkNotNull throws if the host is a SettingsActivity whose binding is null.
                    Checks.checkNotNull(mainBinding2);
                    View iconView2 = mainBinding2.iconView;
                    if (iconView2 != null) {
                        iconView2.setFocusable(false);
                    }
                }

                // Runs whatever the host activity is.
                fragment2.onDeviceDialogResult();
                return Unit.INSTANCE;
        }
    }
}
