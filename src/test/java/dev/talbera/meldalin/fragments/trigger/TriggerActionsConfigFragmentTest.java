package dev.talbera.meldalin.fragments.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.data.TriggerActionsEntity;
import app.dialogs.ConfigStore;
import app.dialogs.DeviceNameFragment;
import app.model.Action;
import dev.talbera.meldalin.ChooseMenuActionActivity;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.fragments.LoadingScreens;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Job 5, the power-on trigger's settings: with one action saved for "trigger_actions_power_on" (as
 * ConfigStore.insertActions saves it), the trigger settings screen opened for that uid (directly,
 * behind the licence check) reads the row and shows it enabled with "1 actions"; turning the switch
 * off saves the row. Checked: the row that BootTriggerCoroutine runs is now disabled and keeps its
 * action.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggerActionsConfigFragmentTest {

    private static TriggerActionsEntity stored(Application app) throws Exception {
        return stored(app, "trigger_actions_power_on");
    }

    private static TriggerActionsEntity stored(Application app, String uid) throws Exception {
        Object[] row = new Object[1];
        Thread read = new Thread(() -> row[0] = AppDatabase.getInstance(app).getIntentDao().getByUid(uid));
        read.start();
        read.join();
        return (TriggerActionsEntity) row[0];
    }

    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    @Test
    public void theEnabledSwitchSavesThePowerOnTrigger() throws Exception {
        AppDatabase.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore store = new ConfigStore(app);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> store.insertActions(
                "trigger_actions_power_on", new Action(0, "accessibility", "go_home"), continuation));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TriggerActionsConfigFragment screen = new TriggerActionsConfigFragment();
        Bundle args = new Bundle();
        args.putString("uid", "trigger_actions_power_on");
        screen.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        waitFor(() -> screen.actionsUpdated);
        assertTrue(screen.enabledPreference.isChecked());
        assertEquals("1 actions", String.valueOf(screen.actionsPreference.getSummary()));

        screen.enabledPreference.performClick();
        waitFor(() -> {
            try {
                return !stored(app).isEnabled();
            } catch (Exception e) {
                return false;
            }
        });
        TriggerActionsEntity saved = stored(app);
        assertFalse(saved.isEnabled());
        assertEquals(1, saved.getActions().size());
        assertEquals("go_home", saved.getActions().get(1).packageName);
    }

    private static int storedCount(Application app, String uid) {
        try {
            TriggerActionsEntity row = stored(app, uid);
            return row == null ? -1 : row.getActions().size();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Job 5 from the side menu: the Triggers row opens the trigger list, whose Power on row opens
     * that trigger's settings (nothing saved yet: "0 actions"); its Actions row shows the trigger's
     * dialog, whose button opens the action chooser for the trigger. Confirming a picked action
     * there adds it to the trigger through ConfigStore.insertActions. Checked: the power-on row now
     * holds that action, and back on the settings the summary and the dialog's list show it; its row
     * plays its focus animation.
     */
    @Test
    public void aPickedActionIsAddedToThePowerOnTriggerFromTheTriggerList() throws Exception {
        AppDatabase.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The home dashboard loads 200 ms after it shows; it has loaded before the menu moves on.
        LoadingScreens.waitForHome(host);
        TriggerFragment list = (TriggerFragment) LoadingScreens.open(activity, R.id.nav_menu_trigger);
        RecyclerView rows = list.binding.recyclerView;
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View powerOn = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Power on", ((TextView) powerOn).getText().toString());
        powerOn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_edit_action, activity.navController.getCurrentDestination().getId());
        TriggerActionsConfigFragment screen = (TriggerActionsConfigFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("trigger_actions_power_on", screen.uid);
        waitFor(() -> screen.actionsUpdated);
        assertEquals("0 actions", String.valueOf(screen.actionsPreference.getSummary()));

        screen.actionsPreference.performClick();
        ShadowLooper.idleMainLooper();
        DeviceNameFragment dialog = (DeviceNameFragment) screen.getParentFragmentManager().findFragmentByTag("TriggerActionsDialogFragment");
        ((ViewGroup) dialog.getView()).getChildAt(0).performClick();
        Intent choose = null;
        for (Intent next = Shadows.shadowOf(activity).getNextStartedActivity(); next != null && choose == null;
                next = Shadows.shadowOf(activity).getNextStartedActivity()) {
            if (ChooseMenuActionActivity.class.getName().equals(next.getComponent().getClassName())) choose = next;
        }
        assertEquals("trigger_actions_power_on", choose.getStringExtra("trigger"));

        controller.pause();
        ChooseMenuActionActivity chooser = Robolectric.buildActivity(ChooseMenuActionActivity.class, choose).setup().get();
        LinkedHashMap<String, Object> picked = new LinkedHashMap<>();
        picked.put("go_home", new Action(0, "accessibility", "go_home"));
        chooser.getViewModel().items.setValue(picked);
        chooser.binding.buttonView.performClick();
        waitFor(() -> storedCount(app, "trigger_actions_power_on") == 1);
        assertEquals("go_home", stored(app).getActions().get(1).packageName);

        controller.resume();
        waitFor(() -> "1 actions".equals(String.valueOf(screen.actionsPreference.getSummary())));
        waitFor(() -> dialog.adapter.getItemCount() == 1);

        // The row's focus animation is read by name (the dialog's rows threw NotFoundException on focus).
        View row = dialog.binding.recyclerView.getLayoutManager().findViewByPosition(0);
        row.getOnFocusChangeListener().onFocusChange(row, true);
        assertTrue(row.getAnimation() != null);
    }

    /**
     * Job 5, editing a trigger's actions: the screen-off trigger holds go_home and an end_if_block
     * with no if_block. Its actions dialog drops the unmatched marker as it shows the list and hands
     * the edited list back to the trigger's settings (TaggedWrapper kind 7, updateItems). Checked:
     * the saved row keeps only go_home, and the summary says "1 actions".
     */
    @Test
    public void theActionsDialogSavesItsEditedListToTheTrigger() throws Exception {
        AppDatabase.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore store = new ConfigStore(app);
        String uid = "trigger_actions_screen_off";
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> store.insertActions(
                uid, new Action(0, "accessibility", "go_home"), continuation));
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> store.insertActions(
                uid, new Action(9000, "end_if_block", ""), continuation));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TriggerActionsConfigFragment screen = new TriggerActionsConfigFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        screen.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        waitFor(() -> screen.actionsUpdated);
        assertEquals("2 actions", String.valueOf(screen.actionsPreference.getSummary()));

        screen.actionsPreference.performClick();
        waitFor(() -> storedCount(app, uid) == 1);
        assertEquals("go_home", stored(app, uid).getActions().get(1).packageName);
        waitFor(() -> "1 actions".equals(String.valueOf(screen.actionsPreference.getSummary())));
    }
}
