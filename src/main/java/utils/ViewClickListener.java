package utils;

import android.content.SharedPreferences;
import android.view.View;

import dev.talbera.meldalin.fragments.RemapFragment;

/**
 * View clicks of the remap screen. Kind 11, the remove button: the button's stored action
 * ("keycode_&lt;key&gt;" in "actions_settings") is removed and the screen is left.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        RemapFragment fragment = (RemapFragment) target;
        SharedPreferences prefs = fragment.getPrefs();
        if (prefs != null && fragment.getMainKeycode() != -1) {
            prefs.edit().remove("keycode_" + fragment.getMainKeycode()).apply();
            // The key service reads the actions table: the key's row goes too.
            dev.talbera.meldalin.fragments.RemapChoiceListener.syncActions(fragment.requireContext(), fragment.getMainKeycode(), null);
        }
        fragment.setSavedAction(null);
        // Nothing is left to save, so the back question is skipped.
        fragment.setExitConfirmed(true);
        fragment.requireActivity().onBackPressed();
    }
}
