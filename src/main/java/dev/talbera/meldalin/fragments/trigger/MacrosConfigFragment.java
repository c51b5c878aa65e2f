package dev.talbera.meldalin.fragments.trigger;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;

import app.data.TriggerActionsEntity;

/**
 * The macro configuration screen. Written here with only what its callers use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity; the rename dialog (ActionHandler kind 1, then
 * app.dialogs.DialogClickListener kind 0) edits the macro's title; the delete dialog
 * (app.actions.DialogClickListener kind 1) removes it. Its preferences come with the files that fill it.
 */
public class MacrosConfigFragment extends PreferenceFragmentCompat {
    /**
     * The macro being configured. Its coroutines and listeners also name it trigger, macrosEntity
     * and entity (the accessors below).
     */
    public TriggerActionsEntity macro = new TriggerActionsEntity();

    /** A view showing the macro's title, when the screen has one; the rename dialog updates it. */
    @Nullable
    public TextView summaryView;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
    }

    public TriggerActionsEntity getTrigger() {
        return macro;
    }

    public void setTrigger(TriggerActionsEntity trigger) {
        macro = trigger;
    }

    public TriggerActionsEntity getMacrosEntity() {
        return macro;
    }

    public void setMacrosEntity(TriggerActionsEntity entity) {
        macro = entity;
    }

    public TriggerActionsEntity getEntity() {
        return macro;
    }

    public void setEntity(TriggerActionsEntity entity) {
        macro = entity;
    }
}
