package dev.talbera.meldalin.fragments.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dispatch2.KeyHandler;
import app.dispatch2.OverlayController;
import app.entity.ActionEntity;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.fragments.LoadingScreens;
import dev.talbera.meldalin.fragments.custom.CustomActionsMainFragment;
import dev.talbera.meldalin.icons.IconsFragment;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.util.QuickActionUtilsTest.TvProviderStandIn;

import android.content.Context;
import android.media.tv.TvContract;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.TwoStatePreference;

import java.util.LinkedHashMap;

import app.adapters.BaseActionViewHolder;
import app.data.MenuEntity;
import app.model.Action;
import dev.talbera.meldalin.ChooseMenuActionActivity;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Building a custom menu: CreateMenuActivity (type "menu") opens the settings of a new menu
 * (MenuConfigFragment); picking its icon (the "chosen_icon" result) saves the menu to the menu
 * table. ChooseMenuActionActivity, opened for that menu and a key, puts the picked action on
 * that key of the saved menu when its confirm button is clicked, and closes; the menu's actions
 * dialog then names that action on the key's row.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuConfigFragmentTest {

    private static MenuEntity find(Context context, String uid) {
        MenuEntity[] found = new MenuEntity[1];
        Thread read = new Thread(() -> found[0] = AppDatabase.getInstance(context).menuActionController().findMenuFlow(uid));
        read.start();
        try { read.join(); } catch (InterruptedException e) { throw new AssertionError(e); }
        return found[0];
    }

    @Test
    public void newMenuIsSavedWithItsIconAndThePickedActionGoesOnItsKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MenuConfigFragment config = openNewMenu(context);
        String uid = config.menuEntity.getUid();

        pickIcon(config, "gmd_launch");
        MenuEntity saved = find(context, uid);
        assertNotNull(saved);
        assertEquals("gmd_launch", saved.getIcon());
        assertEquals("gmd_launch", config.iconPreference.getSummary().toString());

        Intent choose = new Intent(context, ChooseMenuActionActivity.class)
                .putExtra("menu", uid).putExtra("keyCode", KeyEvent.KEYCODE_DPAD_RIGHT);
        ChooseMenuActionActivity chooser = Robolectric.buildActivity(ChooseMenuActionActivity.class, choose).setup().get();
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        LinkedHashMap<String, Object> picked = new LinkedHashMap<>();
        picked.put("go_home", home);
        chooser.getViewModel().items.setValue(picked);
        chooser.binding.buttonView.performClick();

        Action onKey = null;
        for (int i = 0; i < 300 && onKey == null; i++) {
            ShadowLooper.idleMainLooper();
            onKey = find(context, uid).getActions().get(KeyEvent.KEYCODE_DPAD_RIGHT);
            if (onKey == null) Thread.sleep(10);
        }
        assertNotNull(onKey);
        assertEquals("go_home", onKey.packageName);
        for (int i = 0; i < 300 && !chooser.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(chooser.isFinishing());

        // The menu's actions dialog names the action each button holds: Button Right, Home.
        config.actionsPreference.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = (RecyclerView) ((app.actions6.MenuActionDialogFragment) config.getParentFragmentManager()
                .findFragmentByTag("MenuActionDialogFragment")).binding.closer;
        waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1280, 720);
            return rows.findViewHolderForAdapterPosition(3) != null;
        });
        app.model.ActionCardHolder right = (app.model.ActionCardHolder) rows.findViewHolderForAdapterPosition(3);
        assertEquals("Button Right", right.titleView.getText().toString());
        assertEquals("Home", right.valueView.getText().toString());
        assertEquals(View.VISIBLE, right.valueView.getVisibility());
    }

    private static Action builtIn(String name) {
        Action action = new Action();
        action.actionKey = "accessibility";
        action.packageName = name;
        return action;
    }

    /** A new menu's settings, opened as Add menu opens them (CreateMenuActivity, "type" menu). */
    private static MenuConfigFragment openNewMenu(Context context) {
        CreateMenuActivity create = Robolectric.buildActivity(CreateMenuActivity.class,
                new Intent(context, CreateMenuActivity.class).putExtra("type", "menu")).setup().get();
        NavHostFragment host = (NavHostFragment) create.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (MenuConfigFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Picks the icon on the menu's Icon row: the picker, narrowed to name by its search field, gets its first icon
     * tapped; waits until the menu is stored with that icon.
     */
    private static void pickIcon(MenuConfigFragment config, String name) throws InterruptedException {
        config.iconPreference.performClick();
        ShadowLooper.idleMainLooper();
        IconsFragment picker = (IconsFragment) config.getParentFragmentManager().findFragmentByTag("IconsFragment");
        ((EditText) picker.binding.searchInput).setText(name);
        RecyclerView icons = (RecyclerView) picker.binding.recyclerView;
        icons.measure(0, 0);
        icons.layout(0, 0, 400, 400);
        icons.getChildAt(0).performClick();
        waitFor(() -> {
            MenuEntity stored = find(config.requireContext(), config.menuEntity.getUid());
            return stored != null && name.equals(stored.getIcon());
        });
    }

    /** Names the menu in its Name row's dialog (ActionHandler kind 6) and picks the type at typeIndex in its Type list (kind 7). */
    private static void nameAndType(MenuConfigFragment config, String title, int typeIndex) {
        config.getPreferenceScreen().getPreference(3).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.textInputEditText)).setText(title);
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        config.getPreferenceScreen().getPreference(4).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, typeIndex, typeIndex);
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    /**
     * Maps KEYCODE_PROG_RED to the "menu" action of the menu (its uid in packageName) as the only mapping (an
     * earlier test's mapping of that key would take it), starts the key service and presses the key.
     */
    private static KeyAccessibilityService pressKeyMappedToMenu(Context context, String uid) throws Exception {
        Action open = new Action();
        open.actionKey = "menu";
        open.packageName = uid;
        ActionEntity remap = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 0, null, open, null, null, true, "Menu", 0);
        Thread save = new Thread(() -> {
            AppDatabase db = AppDatabase.getInstance(context);
            db.getActionDao().clearActionTables();
            db.getActionDao().insertAction(remap);
        });
        save.start();
        save.join();
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        waitFor(() -> service.keyHandler.boundKeyCodes.contains(KeyEvent.KEYCODE_PROG_RED + ":-1"));
        tap(service, KeyEvent.KEYCODE_PROG_RED);
        return service;
    }

    private static void tap(KeyAccessibilityService service, int keyCode) {
        long t = SystemClock.uptimeMillis();
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0)));
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, keyCode, 0)));
    }

    /**
     * A saved menu on a key: a button mapped to the "menu" action (the menu's uid in packageName)
     * opens the menu as a key panel over the current app, listing its actions; d-pad right then runs
     * the action saved on that key (home) and the panel closes.
     */
    @Test
    public void aKeyMappedToAMenuShowsItsPanelAndADpadKeyRunsItsAction() throws Exception {
        KeyHandler.instance = null;
        AppSettings.instance = null;
        OverlayController.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        MenuEntity menu = new MenuEntity(0);
        menu.setTitle("Quick");
        HashMap<Integer, Action> actions = new HashMap<>();
        actions.put(KeyEvent.KEYCODE_DPAD_RIGHT, builtIn("go_home"));
        actions.put(KeyEvent.KEYCODE_DPAD_LEFT, builtIn("back"));
        menu.setActions(actions);
        Thread save = new Thread(() -> AppDatabase.getInstance(context).menuActionController().insertMenu(menu));
        save.start();
        save.join();
        KeyAccessibilityService service = pressKeyMappedToMenu(context, menu.getUid());
        OverlayController overlay = OverlayController.helper.getInstance(context);
        waitFor(() -> overlay.quickMenuShown && overlay.isPanelVisible());
        RecyclerView list = (RecyclerView) overlay.panelView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(menu.getUid(), overlay.panelStyle.getUid());

        tap(service, KeyEvent.KEYCODE_DPAD_RIGHT);
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        waitFor(() -> performed.size() == 1);
        assertEquals(AccessibilityService.GLOBAL_ACTION_HOME, (int) performed.get(0));
        assertFalse(overlay.isPanelVisible());
    }

    /**
     * A list menu made on a new menu's settings: the Name row's dialog (ActionHandler kind 6) names it and the Type
     * list (kind 7) makes it a list menu (type 1); both show on their rows and are saved, and the menus list shows
     * the name. With two actions appended by the chooser (key 0), a key mapped to the menu opens it as a dialog over
     * the current app listing its actions by the chooser's names; clicking one runs it (back) and the dialog closes.
     */
    @Test
    public void aMenuNamedAndTypedOnItsRowsOpensOnItsKeyAsAListWhoseClickedItemRuns() throws Exception {
        KeyHandler.instance = null;
        AppSettings.instance = null;
        OverlayController.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        MenuConfigFragment config = openNewMenu(context);
        String uid = config.menuEntity.getUid();

        nameAndType(config, "Quick list", 1);
        assertEquals("Quick list", config.getPreferenceScreen().getPreference(3).getSummary().toString());
        assertEquals("Panel type 1", config.getPreferenceScreen().getPreference(4).getSummary().toString());
        MenuEntity saved = null;
        for (int i = 0; i < 300 && (saved == null || saved.getType() != 1 || !"Quick list".equals(saved.getTitle())); i++) {
            ShadowLooper.idleMainLooper();
            saved = find(context, uid);
            Thread.sleep(10);
        }
        assertEquals("Quick list", saved.getTitle());
        assertEquals(1, saved.getType());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavHostFragment main = (NavHostFragment) settings.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        LoadingScreens.waitForHome(main);
        ((CustomActionsMainFragment) LoadingScreens.open(settings, R.id.nav_menu_custom_actions))
                .findPreference("custom_actions_menu_panels").performClick();
        ShadowLooper.idleMainLooper();
        MenuFragment menus = (MenuFragment) main.getChildFragmentManager().getPrimaryNavigationFragment();
        LoadingScreens.waitFor(() -> LoadingScreens.rows(menus).contains("Quick list"));

        Intent choose = new Intent(context, ChooseMenuActionActivity.class).putExtra("menu", uid).putExtra("keyCode", 0);
        ChooseMenuActionActivity chooser = Robolectric.buildActivity(ChooseMenuActionActivity.class, choose).setup().get();
        LinkedHashMap<String, Object> picked = new LinkedHashMap<>();
        picked.put("back", builtIn("back"));
        picked.put("go_home", builtIn("go_home"));
        chooser.getViewModel().items.setValue(picked);
        chooser.binding.buttonView.performClick();
        for (int i = 0; i < 300 && find(context, uid).getActions().size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        KeyAccessibilityService service = pressKeyMappedToMenu(context, uid);
        OverlayController overlay = OverlayController.helper.getInstance(context);
        waitFor(() -> overlay.dialog != null && overlay.dialog.isShowing());
        Dialog dialog = overlay.dialog;
        RecyclerView list = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        // The rows are named as the action chooser names the actions.
        waitFor(() -> "Back".contentEquals(((BaseActionViewHolder) list.findViewHolderForAdapterPosition(0)).label.getText())
                && "Home".contentEquals(((BaseActionViewHolder) list.findViewHolderForAdapterPosition(1)).label.getText()));

        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performClick());
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        waitFor(() -> performed.size() == 1);
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) performed.get(0));
        assertFalse(dialog.isShowing());
    }

    /**
     * A new menu (Add menu) whose two actions are put on its keys from its actions dialog keeps them when it is then
     * named and typed on its rows: the screen reads the saved menu again when the dialog closes (MenuDismissJob), so
     * the rename and type saves write the menu with its actions, and a key mapped to it lists both.
     */
    @Test
    public void aNewMenuNamedAndTypedAfterItsActionsKeepsThem() throws Exception {
        KeyHandler.instance = null;
        AppSettings.instance = null;
        OverlayController.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        MenuConfigFragment config = openNewMenu(context);
        String uid = config.menuEntity.getUid();
        pickIcon(config, "gmd_launch");

        config.actionsPreference.performClick();
        ShadowLooper.idleMainLooper();
        app.actions6.MenuActionDialogFragment actions = (app.actions6.MenuActionDialogFragment) config.getParentFragmentManager()
                .findFragmentByTag("MenuActionDialogFragment");
        String[] picks = {"go_home", "back"};
        int[] keys = {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT};
        for (int i = 0; i < 2; i++) {
            actions.openChooser(keys[i]);
            ChooseMenuActionActivity chooser = Robolectric.buildActivity(ChooseMenuActionActivity.class,
                    shadowOf(config.requireActivity()).getNextStartedActivity()).setup().get();
            LinkedHashMap<String, Object> picked = new LinkedHashMap<>();
            picked.put(picks[i], builtIn(picks[i]));
            chooser.getViewModel().items.setValue(picked);
            chooser.binding.buttonView.performClick();
            int key = keys[i];
            waitFor(() -> find(context, uid).getActions().containsKey(key));
        }
        actions.dismiss();
        waitFor(() -> config.menuEntity.getActions().size() == 2); // the screen reads the menu again

        nameAndType(config, "Quick", 1);
        waitFor(() -> find(context, uid).getType() == 1 && "Quick".equals(find(context, uid).getTitle()));
        assertEquals(2, find(context, uid).getActions().size());

        pressKeyMappedToMenu(context, uid);
        OverlayController overlay = OverlayController.helper.getInstance(context);
        waitFor(() -> overlay.dialog != null && overlay.dialog.isShowing());
        RecyclerView list = (RecyclerView) ((ViewGroup) overlay.dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * The Icon row takes a picked icon after the menu's actions dialog was open and closed (the dialog listens for
     * the picker's answer while it is shown): the icon is stored and shown, and a list menu's actions dialog opens
     * again.
     */
    @Test
    public void anIconPickedAfterTheActionsDialogIsStoredAndTheNextDialogOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MenuConfigFragment config = openNewMenu(context);
        String uid = config.menuEntity.getUid();
        pickIcon(config, "gmd_launch");
        nameAndType(config, "Quick", 1);
        waitFor(() -> find(context, uid).getType() == 1);
        config.actionsPreference.performClick();
        ShadowLooper.idleMainLooper();
        ((app.actions6.MenuActionDialogFragment) config.getParentFragmentManager().findFragmentByTag("MenuActionDialogFragment")).dismiss();
        ShadowLooper.idleMainLooper();

        pickIcon(config, "gmd_3d_rotation");
        assertEquals("gmd_3d_rotation", config.iconPreference.getSummary().toString());
        config.actionsPreference.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(config.getParentFragmentManager().findFragmentByTag("MenuActionDialogFragment").isAdded());
    }

    /**
     * A saved menu's options: turning the "Home screen channel" switch on publishes the menu as a
     * channel (the channel task, ProgressTask's menu kind) to the TV provider (the stand-in of
     * QuickActionUtilsTest); the switch and its summary show it, and leaving the options stores the
     * menu with its channel.
     */
    @Test
    public void theChannelSwitchPublishesTheMenuAsAHomeScreenChannel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TvProviderStandIn tv = Robolectric.setupContentProvider(TvProviderStandIn.class, TvContract.AUTHORITY);
        MenuEntity menu = new MenuEntity(0);
        menu.setTitle("Movies");
        Thread save = new Thread(() -> AppDatabase.getInstance(context).menuActionController().insertMenu(menu));
        save.start();
        save.join();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        MenuOptionsFragment options = new MenuOptionsFragment();
        Bundle args = new Bundle();
        args.putString("uid", menu.getUid());
        options.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, options).commitNow();
        TwoStatePreference channel = options.findPreference("menu_channel");
        assertFalse(channel.isChecked());

        channel.performClick();
        waitFor(() -> context.getString(R.string.menu_channel_summary_on).contentEquals(channel.getSummary()));
        assertTrue(channel.isChecked());
        assertEquals(1, tv.channels.size());
        assertEquals("Movies", tv.channels.get(0).getAsString("display_name"));
        controller.pause();
        assertEquals(1L, find(context, menu.getUid()).getChannelId());
        assertTrue(find(context, menu.getUid()).getUseAsChannel());
    }

    /** A new menu without an icon: clicking its actions row only says to choose an icon first. */
    @Test
    public void theActionsRowOfAMenuWithoutIconAsksForTheIconFirst() {
        Context context = RuntimeEnvironment.getApplication();
        MenuConfigFragment config = openNewMenu(context);

        config.actionsPreference.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Choose an icon first", ShadowToast.getTextOfLatestToast());
    }
}
