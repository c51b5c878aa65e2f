package utils;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.RemapFragment;

import model.ActionModel;

/**
 * OK of a text-input dialog. Kind 4, the remap screen's label dialog: the text becomes the label of
 * the button's stored action and the rows are rebuilt; without a stored action there is nothing to
 * label yet and a toast says to choose an action first.
 */
public final class DialogInputListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final EditText input;

    public DialogInputListener(int kind, Object target, EditText input) {
        this.kind = kind;
        this.target = target;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RemapFragment fragment = (RemapFragment) target;
        ActionModel saved = fragment.getSavedAction();
        SharedPreferences prefs = fragment.getPrefs();
        if (saved == null || prefs == null || fragment.getGson() == null) {
            com.bumptech.glide.e_2.R(fragment, R.string.choose_action_to_save);
            return;
        }
        saved.label = String.valueOf(input.getText()).trim();
        prefs.edit().putString("keycode_" + fragment.getMainKeycode(), fragment.getGson().toJson(saved)).apply();
        dev.talbera.meldalin.fragments.RemapChoiceListener.syncActions(fragment.requireContext(), fragment.getMainKeycode(), saved);
        fragment.adapter.itemAdapter.set(fragment.setupItems());
        dialog.dismiss();
    }
}
