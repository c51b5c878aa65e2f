package dev.talbera.meldalin.fragments.trigger;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.data.TriggerActionsEntity;

import dev.talbera.meldalin.R;

/**
 * The trigger actions configuration screen. Written here with only what its callers in the build use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity. Its preferences come with the files that fill it.
 * <p>
 * It edits the trigger_actions row of one trigger (argument "uid", e.g. "trigger_actions_power_on"): the
 * coroutines name that entity trigger and triggerActions. Its view model (ConfigStore) is viewModel in
 * app.dialogs (ConfigStoreAccess.kt).
 */
public class TriggerActionsConfigFragment extends PreferenceFragmentCompat {
    /** The trigger being edited; until it is loaded, a default entity. */
    public TriggerActionsEntity trigger = new TriggerActionsEntity();
    /** The trigger's uid from the "uid" argument. */
    public String uid;
    /** Whether there is a stored trigger to load (a uid was given). */
    public boolean shouldLoad;
    /** The "actions" preference; its summary counts the trigger's actions. */
    public Preference actionsPreference;
    /** Set once the actions summary was rewritten after the action list changed. */
    public boolean actionsUpdated;

    public TriggerActionsEntity getTriggerActions() {
        return this.trigger;
    }

    public void setTriggerActions(TriggerActionsEntity entity) {
        this.trigger = entity;
    }

    public String getTriggerUid() {
        return this.uid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.uid = arguments != null ? arguments.getString("uid") : null;
        this.shouldLoad = this.uid != null;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
        this.actionsPreference = new Preference(requireContext());
        this.actionsPreference.setKey("actions");
        this.actionsPreference.setTitle(R.string.actions);
        screen.addPreference(this.actionsPreference);
        setPreferenceScreen(screen);
    }
}
