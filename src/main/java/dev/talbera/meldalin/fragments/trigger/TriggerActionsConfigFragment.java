package dev.talbera.meldalin.fragments.trigger;

import android.os.Bundle;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import app.data.TriggerActionsEntity;
import app.dialogs.TriggerActionsLoadCoroutine;
import app.dialogs.TriggerActionsReloadCoroutine;
import app.dialogs.TriggerActionsSummaryUpdater;
import app.dialogs.TriggerPreferenceClickListener;
import dev.talbera.meldalin.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The settings of one fixed trigger (the power-on, screen-on or screen-off actions), opened with
 * its trigger_actions uid as the "uid" argument: the trigger's row is read (TriggerActionsLoadCoroutine;
 * a trigger not saved yet keeps a new entity under that uid), then its enabled switch and the number
 * of its actions are shown. The switch saves the row (TriggerPreferenceClickListener kind 0), and
 * Actions opens the list of its actions (kind 1), whose add button picks more (app.dialogs.DeviceNameFragment);
 * edits there come back through updateItems (app.dialogs.saveTriggerActions). app.dialogs.FragmentActionRunner kind 1 and
 * app.actions.BackPressedCallback kind 2 go back from it through its host activity.
 */
public class TriggerActionsConfigFragment extends PreferenceFragmentCompat {
    /** The trigger's uid ("uid" argument); triggerUid is the same, the one the load reads. */
    public String uid;
    public String triggerUid;
    /** Whether the row is read: only when a uid was given. */
    public boolean shouldLoad;
    /** The trigger being configured; the load and save coroutines name it triggerActions. */
    public TriggerActionsEntity trigger = new TriggerActionsEntity();
    public SwitchPreferenceCompat enabledPreference;
    public Preference actionsPreference;
    /** Set once the actions summary has been shown (TriggerActionsSummaryUpdater). */
    public boolean actionsUpdated;
    /** Set when the screen is left (its actions dialog opens the action chooser over it). */
    private boolean left;

    public TriggerActionsEntity getTriggerActions() {
        return trigger;
    }

    public void setTriggerActions(TriggerActionsEntity triggerActions) {
        trigger = triggerActions;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.trigger_actions_config, rootKey);
        Bundle arguments = getArguments();
        uid = arguments != null ? arguments.getString("uid") : null;
        triggerUid = uid;
        shouldLoad = uid != null;
        enabledPreference = findPreference("trigger_enabled");
        actionsPreference = findPreference("trigger_actions");
        enabledPreference.setOnPreferenceClickListener(new TriggerPreferenceClickListener(this, 0));
        actionsPreference.setOnPreferenceClickListener(new TriggerPreferenceClickListener(this, 1));
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        left = true;
    }

    /** Coming back (from the action chooser), the trigger is read again and its actions summary shown (TriggerActionsReloadCoroutine). */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onResume() {
        super.onResume();
        if (left) {
            left = false;
            Function2 reload = (s, continuation) -> new TriggerActionsReloadCoroutine(this).run((Continuation) continuation);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, reload);
        }
    }

    /** Reads the trigger off the main thread, then shows its switch and actions summary. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void load() {
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        Function2 read = (s, continuation) -> new TriggerActionsLoadCoroutine(this).run((Continuation) continuation);
        Job job = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, read);
        job.invokeOnCompletion(cause -> {
            if (cause == null) {
                Function2 show = (s, continuation) -> {
                    enabledPreference.setChecked(trigger.isEnabled());
                    return new TriggerActionsSummaryUpdater(this, null).invoke((CoroutineScope) s, continuation);
                };
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, show);
            }
            return Unit.INSTANCE;
        });
    }
}
