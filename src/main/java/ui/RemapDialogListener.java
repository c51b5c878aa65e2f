package ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import dev.talbera.meldalin.fragments.RemapFragment;

import kotlin.Unit;

import model.ActionModel;

import remap.callbacks.RemapResultListener;

/**
 * Dialog clicks of the remap screen. Kind 0: the action-type chooser; the chosen index becomes the
 * button's action type (stored with its action when one is saved) and the rows are rebuilt for it;
 * emulation also becomes the type of the button's row of the actions table.
 * Kind 1: "exit anyway" of the unsaved-button question; the screen is left without saving.
 */
public final class RemapDialogListener implements DialogInterface.OnClickListener {
    public final RemapFragment fragment;
    public final int kind;

    public RemapDialogListener(RemapFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            fragment.setActionType(which);
            ActionModel saved = fragment.getSavedAction();
            SharedPreferences prefs = fragment.getPrefs();
            if (saved != null && prefs != null && fragment.getGson() != null) {
                saved.type = which;
                prefs.edit().putString("keycode_" + fragment.getMainKeycode(), fragment.getGson().toJson(saved)).apply();
            }
            fragment.adapter.itemAdapter.set(fragment.setupItems());
            // Emulation (index 2) is a type of the button's row of the actions table, which the key service
            // reads: choosing it, or leaving it, goes with the row read to the editor's action-type kind
            // (RemapResultListener 3), which sets the row's type and saves it.
            fragment.loadAction(() -> {
                if (which == 2 || fragment.action.getType() == 2) {
                    Bundle choice = new Bundle();
                    choice.putString("selected_id", new String[] {"usual", "panel", "emulation"}[which]);
                    new RemapResultListener(3, fragment).invoke("", choice);
                }
                return Unit.INSTANCE;
            });
            dialog.dismiss();
        } else {
            // The back callback lets the press through once exit is confirmed.
            fragment.setExitConfirmed(true);
            fragment.requireActivity().onBackPressed();
        }
    }
}
