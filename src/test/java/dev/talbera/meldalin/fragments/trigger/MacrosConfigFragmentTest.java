package dev.talbera.meldalin.fragments.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.actions5.ActionListFragment;
import app.data.TriggerActionsEntity;
import app.dialogs.DeviceNameFragment;
import app.model.Action;
import dev.talbera.meldalin.ChooseMenuActionActivity;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.fragments.LoadingScreens;
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

/**
 * Job 1, macros, from the side menu: the Triggers row opens the trigger list, whose add button opens
 * a new macro's settings (MacrosConfigFragment, "0 actions"). Its icon row shows the icon picker,
 * whose "chosen_icon" result (handed back here as the picker hands it) saves the new macro's row; its Actions row shows the macro's action list, whose button
 * opens the action chooser for the macro, where the home row of its short-actions tab is clicked
 * (the chooser's "chosen_action" pick lands in the activity's picks), and confirming adds it to the macro.
 * Checked: the saved macro holds that action, the settings say "1 actions" once back, and the macro
 * run as a button mapped to it runs it (the key service's action click, runAction "macros").
 */
@RunWith(RobolectricTestRunner.class)
public class MacrosConfigFragmentTest {

    private static TriggerActionsEntity stored(Application app, String uid) {
        Object[] row = new Object[1];
        Thread read = new Thread(() -> row[0] = AppDatabase.getInstance(app).getIntentDao().getByUid(uid));
        read.start();
        try {
            read.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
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

    /** As waitFor, with the main looper's clock moving on (the screens' delayed loads). */
    private static void waitAdvancing(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 400 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    @Test
    public void aMacroCreatedFromTheTriggerListRunsItsAction() throws Exception {
        AppDatabase.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The home dashboard loads 200 ms after it shows; it has loaded before the menu moves on.
        LoadingScreens.waitForHome(host);
        TriggerFragment list = (TriggerFragment) LoadingScreens.open(activity, R.id.nav_menu_trigger);
        list.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_app, activity.navController.getCurrentDestination().getId());
        MacrosConfigFragment screen = (MacrosConfigFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> screen.actionsUpdated);
        assertEquals("0 actions", String.valueOf(screen.actionsPreference.getSummary()));
        String uid = screen.macro.getUid();

        screen.iconPreference.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.getParentFragmentManager().findFragmentByTag("IconsFragment"));
        Bundle icon = new Bundle();
        icon.putString("chosen_icon", "gmd_home");
        screen.getParentFragmentManager().setFragmentResult("chosen_icon", icon);
        waitFor(() -> stored(app, uid) != null);
        assertEquals("gmd_home", String.valueOf(screen.iconPreference.getSummary()));

        screen.actionsPreference.performClick();
        ShadowLooper.idleMainLooper();
        DeviceNameFragment dialog = (DeviceNameFragment) screen.getParentFragmentManager().findFragmentByTag("MenuActionsDialogFragment");
        ((ViewGroup) dialog.getView()).getChildAt(0).performClick();
        Intent choose = null;
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && choose == null;
                next = shadowOf(activity).getNextStartedActivity()) {
            if (ChooseMenuActionActivity.class.getName().equals(next.getComponent().getClassName())) choose = next;
        }
        assertEquals(uid, choose.getStringExtra("trigger"));

        controller.pause();
        ChooseMenuActionActivity chooser = Robolectric.buildActivity(ChooseMenuActionActivity.class, choose).setup().get();
        ActionListFragment shortActions = dev.talbera.meldalin.ChooseMenuActionActivityTest.shortActions(chooser);
        int position = -1;
        for (int i = 0; i < shortActions.items.size(); i++) {
            if ("accessibility".equals(shortActions.items.get(i).type) && "go_home".equals(shortActions.items.get(i).key)) position = i;
        }
        assertTrue(position >= 0);
        // Only laid-out rows can be clicked: the row is scrolled into view first.
        shortActions.binding.recycler.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        shortActions.onItemClicked(position);
        ShadowLooper.idleMainLooper();
        assertEquals(1, chooser.getViewModel().items.getValue().size());
        Action picked = (Action) chooser.getViewModel().items.getValue().values().iterator().next();
        assertEquals("go_home", picked.packageName);
        chooser.binding.buttonView.performClick();
        waitFor(() -> stored(app, uid).getActions().size() == 1);
        controller.resume();
        waitFor(() -> "1 actions".equals(String.valueOf(screen.actionsPreference.getSummary())));

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        service.sendActionClick(new Action(0, "macros", uid));
        waitFor(() -> performed.contains(AccessibilityService.GLOBAL_ACTION_HOME));
    }

    /**
     * A macro's actions dialog hands its edited list back to the macro's settings (TaggedWrapper kind
     * 6; a macro with an icon): a stray end_if_block is dropped and the macro is saved with go_home alone.
     */
    @Test
    public void theActionsDialogSavesItsEditedListToTheMacro() throws Exception {
        AppDatabase.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        LinkedHashMap<Integer, Action> actions = new LinkedHashMap<>();
        actions.put(1, new Action(0, "accessibility", "go_home"));
        actions.put(2, new Action(9000, "end_if_block", ""));
        Thread insert = new Thread(() -> AppDatabase.getInstance(app).getIntentDao()
                .insertAll(java.util.Collections.singletonList(new TriggerActionsEntity(null, true, actions, "", "gmd_home", new java.util.ArrayList(), "macro_edit"))));
        insert.start();
        insert.join();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MacrosConfigFragment screen = new MacrosConfigFragment();
        Bundle args = new Bundle();
        args.putString("uid", "macro_edit");
        screen.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        waitFor(() -> "2 actions".equals(String.valueOf(screen.actionsPreference.getSummary())));

        screen.actionsPreference.performClick();
        waitFor(() -> stored(app, "macro_edit").getActions().size() == 1);
        assertEquals("go_home", stored(app, "macro_edit").getActions().get(1).packageName);
        waitFor(() -> "1 actions".equals(String.valueOf(screen.actionsPreference.getSummary())));
    }

    /**
     * Job 3, constraints on a macro, from its settings: a saved macro (with an icon) opened from the
     * trigger list as its row opens it (action_nav_trigger_fragment_to_nav_app with its "uid") shows
     * "0 constraints"; its constraints row navigates to the macro's constraints screen, which reads
     * that macro. An app constraint handed back there ("app_constraint", app in front) is saved to
     * the macro's row.
     */
    @Test
    public void theConstraintsRowOpensTheMacrosConstraints() throws Exception {
        AppDatabase.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        LinkedHashMap<Integer, Action> actions = new LinkedHashMap<>();
        actions.put(1, new Action(0, "accessibility", "go_home"));
        Thread insert = new Thread(() -> AppDatabase.getInstance(app).getIntentDao()
                .insert(new TriggerActionsEntity(null, true, actions, "Home", "gmd_home", new java.util.ArrayList(), "macro_cons")));
        insert.start();
        insert.join();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        LoadingScreens.waitForHome(host);
        LoadingScreens.open(activity, R.id.nav_menu_trigger);
        Bundle args = new Bundle();
        args.putString("uid", "macro_cons");
        activity.navController.navigate(R.id.action_nav_trigger_fragment_to_nav_app, args);
        ShadowLooper.idleMainLooper();
        MacrosConfigFragment screen = (MacrosConfigFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> !screen.constraintsPending);
        assertEquals("0 constraints", String.valueOf(screen.findPreference("constraints").getSummary()));

        screen.findPreference("constraints").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.macrosConstraintsFragment, activity.navController.getCurrentDestination().getId());
        MacrosConstraintsFragment constraints = (MacrosConstraintsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitAdvancing(() -> "macro_cons".equals(constraints.macros.getUid()));

        Bundle chosen = new Bundle();
        chosen.putString("extra_package_name", app.getPackageName());
        chosen.putInt("extra_foreground", 0);
        constraints.getParentFragmentManager().setFragmentResult("app_constraint", chosen);
        waitAdvancing(() -> stored(app, "macro_cons").getConstraintList().size() == 1);
        assertEquals("constraint_app_foreground", stored(app, "macro_cons").getConstraintList().get(0).getType());
        // Back on the macro's settings, the count is the saved one.
        activity.navController.popBackStack();
        waitAdvancing(() -> "1 constraints".equals(String.valueOf(screen.findPreference("constraints").getSummary())));
    }

    /**
     * The trigger list's row menu (ActionClickHandler mode 1, on a long click): Copy stores the macro
     * again under a new uid, titled "(duplicate)" (CreateTriggerJob), and Delete removes the copy's row
     * (DeleteTriggerJob); the list shows each change.
     */
    @Test
    public void theTriggerListsMenuCopiesAndDeletesAMacro() throws Exception {
        AppDatabase.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        Thread insert = new Thread(() -> AppDatabase.getInstance(app).getIntentDao()
                .insert(new TriggerActionsEntity(null, true, new LinkedHashMap<>(), "Home", "gmd_home", new java.util.ArrayList(), "macro_copy")));
        insert.start();
        insert.join();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LoadingScreens.waitForHome((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
        TriggerFragment list = (TriggerFragment) LoadingScreens.open(activity, R.id.nav_menu_trigger);
        waitFor(() -> row(list, "Home") != null);
        assertTrue(row(list, "Home").performLongClick());
        pickMenuItem(0);
        waitFor(() -> row(list, "Home(duplicate)") != null);

        assertTrue(row(list, "Home(duplicate)").performLongClick());
        pickMenuItem(1);
        waitFor(() -> row(list, "Home(duplicate)") == null);
        assertNotNull(stored(app, "macro_copy"));
    }

    private static android.widget.TextView row(TriggerFragment list, String title) {
        androidx.recyclerview.widget.RecyclerView rows = list.binding.recyclerView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView row = (android.widget.TextView) rows.getChildAt(i);
            if (title.contentEquals(row.getText())) return row;
        }
        return null;
    }

    private static void pickMenuItem(int position) {
        ShadowLooper.idleMainLooper();
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, position, position);
    }
}
