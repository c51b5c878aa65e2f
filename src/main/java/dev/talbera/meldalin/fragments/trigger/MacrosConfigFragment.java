package dev.talbera.meldalin.fragments.trigger;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import app.data.TriggerActionsEntity;
import app.dialogs.MacrosConfigScreenKt;
import app.dialogs.MacrosPreferenceClickListener;
import callbacks.ActionHandler;
import dev.talbera.meldalin.R;

/**
 * The macro configuration screen. Written here with only what its callers use: app.dialogs.FragmentActionRunner
 * goes back from it through its host activity; the rename dialog (ActionHandler kind 1, then
 * app.dialogs.DialogClickListener kind 0) edits the macro's title; the delete dialog
 * (app.actions.DialogClickListener kind 1) removes it.
 * <p>
 * Opened from the trigger list (TriggerFragment) with a macro's "uid", or without one for a new
 * macro (a new entity under a random uid). Its row is read (app.dialogs.MacrosLoadCoroutine), then
 * its name, icon, switch and the numbers of its actions and constraints are shown. The name opens
 * the rename dialog, the icon the icon picker (its "chosen_icon" result saves the macro), the switch
 * saves it, Actions opens the list of its actions (app.dialogs.DeviceNameFragment; a macro needs an
 * icon first), whose button picks more in ChooseMenuActionActivity; coming back, the row is read
 * again (app.dialogs.MacrosRefreshCoroutine). Constraints opens the macro's constraints screen
 * (MacrosConstraintsFragment, by its "uid"; a macro needs an icon, hence a saved row, first).
 * Delete asks, then removes the macro.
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

    /** The macro's uid ("uid" argument), and whether one was given (then its row is read). */
    public String triggerId;
    public boolean hasId;
    public Preference titlePreference;
    public Preference iconPreference;
    public SwitchPreferenceCompat enabledPreference;
    public Preference actionsPreference;
    /** Set once the actions summary has been shown (app.dialogs.ActionsSummaryUpdater). */
    public boolean actionsUpdated;
    /** Cleared once the constraints summary has been shown (app.dialogs.ConstraintsSummaryUpdater). */
    public boolean constraintsPending = true;
    /** Set by the tutorial row before it navigates away. */
    public boolean dirty;
    public boolean saveRequested;
    /** Set when the screen is left (its actions dialog opens the action chooser over it). */
    private boolean left;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.macros_config, rootKey);
        Bundle arguments = getArguments();
        triggerId = arguments != null ? arguments.getString("uid") : null;
        hasId = triggerId != null;
        titlePreference = findPreference("macro_title");
        iconPreference = findPreference("macro_icon");
        enabledPreference = findPreference("macro_enabled");
        actionsPreference = findPreference("macro_actions");
        titlePreference.setOnPreferenceClickListener(new ActionHandler(1, this, titlePreference));
        iconPreference.setOnPreferenceClickListener(new MacrosPreferenceClickListener(this, 1));
        enabledPreference.setOnPreferenceChangeListener(new MacrosPreferenceClickListener(this, 0));
        actionsPreference.setOnPreferenceClickListener(new MacrosPreferenceClickListener(this, 2));
        findPreference("macro_delete").setOnPreferenceClickListener(new MacrosPreferenceClickListener(this, 3));
        // The constraints row opens the macro's constraints screen with its uid (the listener's other kind).
        findPreference("constraints").setOnPreferenceClickListener(new MacrosPreferenceClickListener(this, 0));
        getParentFragmentManager().setFragmentResultListener("chosen_icon", this, new MacrosPreferenceClickListener(this, 1));
        MacrosConfigScreenKt.loadMacro(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        left = true;
    }

    /** Coming back (from the action chooser), the macro is read again and its actions summary shown. */
    @Override
    public void onResume() {
        super.onResume();
        if (left) {
            left = false;
            MacrosConfigScreenKt.refreshMacro(this);
        }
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
