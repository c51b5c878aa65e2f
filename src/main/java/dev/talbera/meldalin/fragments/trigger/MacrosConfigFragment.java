package dev.talbera.meldalin.fragments.trigger;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.data.TriggerActionsEntity;

import dev.talbera.meldalin.R;

/**
 * The macro configuration screen. Written here with only what its callers in the build use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity. Its preferences come with the files that fill it.
 * <p>
 * The macro being edited (a trigger_actions row) is one entity; the coroutines that load and save it
 * name it macro, macrosEntity and trigger. Its view model (ConfigStore) is reached through store() and
 * configStore() in app.dialogs (ConfigStoreAccess.kt).
 */
public class MacrosConfigFragment extends PreferenceFragmentCompat {
    /** The macro being edited; the summary updaters read its actions and constraints. */
    public TriggerActionsEntity macro = new TriggerActionsEntity();
    /** The macro's uid from the "uid" argument; hasId tells whether there was one to load. */
    public String triggerId;
    public boolean hasId;
    /** The "actions" preference; its summary counts the macro's actions. */
    public Preference actionsPreference;
    /** Set once the actions summary was rewritten after the action list changed. */
    public boolean actionsUpdated;
    /** Set while the constraints summary waits to be rewritten. */
    public boolean constraintsPending;

    public TriggerActionsEntity getMacrosEntity() {
        return this.macro;
    }

    public void setMacrosEntity(TriggerActionsEntity entity) {
        this.macro = entity;
    }

    public TriggerActionsEntity getEntity() {
        return this.macro;
    }

    public TriggerActionsEntity getTrigger() {
        return this.macro;
    }

    public void setTrigger(TriggerActionsEntity entity) {
        this.macro = entity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.triggerId = arguments != null ? arguments.getString("uid") : null;
        this.hasId = this.triggerId != null;
        if (this.hasId) {
            this.macro.setUid(this.triggerId);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
        this.actionsPreference = new Preference(requireContext());
        this.actionsPreference.setKey("actions");
        this.actionsPreference.setTitle(R.string.actions);
        screen.addPreference(this.actionsPreference);
        Preference constraints = new Preference(requireContext());
        constraints.setKey("constraints");
        constraints.setTitle(R.string.constraints);
        screen.addPreference(constraints);
        setPreferenceScreen(screen);
    }
}
