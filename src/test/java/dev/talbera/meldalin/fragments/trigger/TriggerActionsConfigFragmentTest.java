package dev.talbera.meldalin.fragments.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.data.TriggerActionsEntity;
import app.dialogs.ConfigStore;
import app.model.Action;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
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
        Object[] row = new Object[1];
        Thread read = new Thread(() -> row[0] = AppDatabase.getInstance(app).getIntentDao().getByUid("trigger_actions_power_on"));
        read.start();
        read.join();
        return (TriggerActionsEntity) row[0];
    }

    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 500 && !state.getAsBoolean(); i++) {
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
}
