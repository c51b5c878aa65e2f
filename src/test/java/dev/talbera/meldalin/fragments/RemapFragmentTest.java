package dev.talbera.meldalin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import app.dispatch2.KeyHandler;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import model.ActionModel;
import model.ButtonItem;

import android.accessibilityservice.AccessibilityService;
import android.os.SystemClock;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import app.actions5.ActionListFragment;
import dev.talbera.meldalin.ChooseActionFragment;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

/**
 * The remap screen of a stored button (edit mode, started directly behind the licence check):
 * its rows show the key, the action type, the five D-pad rows, the enabled switch and the label.
 * Clicking the key row starts recording (START_RECORD); the recorded key (KEY_RECEIVED) becomes
 * the button, and its stored remap moves from the old key to the new one. Job 1's "change the main
 * key": with the key service running, the recorded key is the next remote key that reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemapFragmentTest {
    /** The remap screen of the stored button on key 3 ("Home"), in edit mode, as ButtonsFragment opens it. */
    private static RemapFragment openStoredButton(SharedPreferences prefs) {
        prefs.edit().putString("keycode_3", "{\"keycode\":3,\"type\":1,\"label\":\"Home\",\"enabled\":true}").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RemapFragment fragment = new RemapFragment();
        Bundle args = new Bundle();
        args.putInt("main_keycode", 3);
        args.putInt("type", 1);
        args.putInt("edit", 1);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void recordingAnotherKeyMovesTheStoredRemapToIt() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("actions_settings", 0);
        RemapFragment fragment = openStoredButton(prefs);
        SettingsActivity activity = (SettingsActivity) fragment.requireActivity();

        String[] types = context.getResources().getStringArray(dev.talbera.meldalin.R.array.button_action_type);
        assertEquals(11, fragment.adapter.itemAdapter.getAdapterItemCount());
        ButtonItem keyRow = (ButtonItem) fragment.adapter.itemAdapter.getAdapterItem(0);
        assertEquals("main_keycode", keyRow.key);
        // The key row names the key as KeyEvent does (under Robolectric that is the bare number).
        assertEquals(KeyEvent.keyCodeToString(3).replace("KEYCODE_", ""), keyRow.summary);
        assertEquals(types[1], ((ButtonItem) fragment.adapter.itemAdapter.getAdapterItem(1)).summary);
        assertEquals("19", ((ButtonItem) fragment.adapter.itemAdapter.getAdapterItem(2)).key);
        assertEquals("Home", ((ButtonItem) fragment.adapter.itemAdapter.getAdapterItem(8)).summary);

        fragment.adapter.getOnClickListener().invoke(null, fragment.adapter.itemAdapter, keyRow, 0);
        ShadowLooper.idleMainLooper();
        boolean recording = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            recording |= "dev.talbera.meldalin.START_RECORD".equals(sent.getAction());
        }
        assertTrue(recording);

        activity.sendBroadcast(new Intent("dev.talbera.meldalin.KEY_RECEIVED").putExtra("key", 82));
        ShadowLooper.idleMainLooper();

        assertFalse(prefs.contains("keycode_3"));
        assertTrue(prefs.getString("keycode_82", "").contains("\"keycode\":82"));
        assertTrue(prefs.getString("keycode_82", "").contains("\"label\":\"Home\""));
        assertEquals(KeyEvent.keyCodeToString(82).replace("KEYCODE_", ""), ((ButtonItem) fragment.adapter.itemAdapter.getAdapterItem(0)).summary);
        assertEquals(82, fragment.getMainKeycode());
    }

    /**
     * Changing the main key with the key service running: the key row starts the recorder, the next
     * remote key that reaches the service is consumed and becomes the button, and once the recorder
     * has closed the service handles keys again (an unmapped key passes through).
     */
    @Test
    public void aRemoteKeyPressedWhileRecordingBecomesTheMainKey() {
        KeyHandler.instance = null;
        AppSettings.instance = null;
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("actions_settings", 0);
        RemapFragment fragment = openStoredButton(prefs);

        ButtonItem keyRow = (ButtonItem) fragment.adapter.itemAdapter.getAdapterItem(0);
        fragment.adapter.getOnClickListener().invoke(null, fragment.adapter.itemAdapter, keyRow, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(service.keyHandler.keyReceiverActive);

        assertTrue(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 82)));
        assertTrue(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 82)));
        ShadowLooper.idleMainLooper();

        assertEquals(82, fragment.getMainKeycode());
        assertFalse(service.keyHandler.keyReceiverActive);
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 84)));
    }

    /**
     * Job 1's "choose what its single press does", as the app joins it: from the side menu's Actions
     * screen a button's (the red key's) remap screen opens; its single-press row opens the action chooser; picking
     * Home in its short-actions tab returns to the remap screen, whose single-press row now describes
     * Home, and the button's stored entry holds it. With the key service running, a single press of
     * the button then goes home (GLOBAL_ACTION_HOME). Back picked for the double press and Reboot (an ADB
     * action) for the long press are named on their rows as the chooser names them.
     */
    @Test
    public void pickingHomeForTheSinglePressMakesTheButtonGoHome() throws Exception {
        pickHomeForTheRedKey();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.go_to_home), row(remap, "9990").summary);
        SharedPreferences prefs = context.getSharedPreferences("actions_settings", 0);
        ActionModel stored = new Gson().fromJson(prefs.getString("keycode_" + KeyEvent.KEYCODE_PROG_RED, ""), ActionModel.class);
        assertEquals("accessibility", stored.shortPress.actionKey);
        assertEquals("go_home", stored.shortPress.packageName);

        long t = SystemClock.uptimeMillis();
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, 0)));
        waitOnKeys(() -> service.keyHandler.pendingAction == 1);
        assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, 0)));
        // Without a double-press action the single press runs on release.
        waitOnKeys(() -> !shadowOf(service).getGlobalActionsPerformed().isEmpty());
        assertEquals(java.util.List.of(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(service).getGlobalActionsPerformed());

        // Picks that the overview's own cases don't name are named as the chooser names them.
        pick("9991", "accessibility", "back");
        pick("9992", "adb", "reboot");
        assertEquals("Back", row(remap, "9991").summary);
        assertEquals("Reboot", row(remap, "9992").summary);
    }

    /**
     * Job 1's removal path: after a pick (Home for the red key's single press) the remap screen's
     * remove button removes the button; its row leaves the actions table as its entry leaves the
     * preferences, so the key service no longer binds the key: a press passes through and performs
     * no global action.
     */
    @Test
    public void removingAPickedButtonLetsItsKeyPassThrough() throws Exception {
        pickHomeForTheRedKey();
        remap.binding.removeButton.performClick();
        ShadowLooper.idleMainLooper();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("actions_settings", 0);
        assertFalse(prefs.contains("keycode_" + KeyEvent.KEYCODE_PROG_RED));

        waitOnKeys(() -> !service.keyHandler.boundKeyCodes.contains(KeyEvent.KEYCODE_PROG_RED + ":-1"));
        long t = SystemClock.uptimeMillis();
        assertFalse(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, 0)));
        assertFalse(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, 0)));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }

    /**
     * Job 2, a combo set from the remap screen: after a pick (Home for the red key's single press)
     * the trigger row's dialog offers single, combo and sequence; picking combo goes to the editor's
     * trigger handler (RemapResultListener, as the "request_trigger_type" result), which makes the
     * button's row of the actions table (the one holding Home) a combo: trigger mode 1, no key of its
     * own, type 0, its trigger keys seeded with the red key, saved through the editor's view model.
     * The row shows Combo, and the key service no longer binds the red key alone (a combo needs two
     * keys): a press passes through.
     */
    @Test
    public void choosingComboForTheTriggerMakesTheButtonsRowACombo() throws Exception {
        app.entity.ActionEntity stored = chooseComboForTheRedKey();
        assertEquals("go_home", stored.getAction().packageName);
        assertEquals(-1, stored.getKeycode());
        assertEquals(0, stored.getType());
        // The combo's trigger keys start from the button's own key.
        assertEquals(java.util.List.of(KeyEvent.KEYCODE_PROG_RED), stored.getTriggerKeys());

        waitOnKeys(() -> !service.keyHandler.boundKeyCodes.contains(KeyEvent.KEYCODE_PROG_RED + ":-1"));
        long t = SystemClock.uptimeMillis();
        assertFalse(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, 0)));
        assertFalse(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, 0)));
    }

    /**
     * Job 2, a combo's keys recorded on the remap screen: after choosing Combo (as above) the
     * trigger-keys row opens the recorder; the red and green keys pressed on the remote reach the
     * key service, which hands them to the screen; a click on the recorder ends it and the row's
     * trigger keys (red, green) are saved. The key service then binds the combo: a press of the
     * red key alone goes nowhere, holding red and pressing green goes home.
     */
    @Test
    public void recordedComboKeysPressedTogetherGoHome() throws Exception {
        chooseComboForTheRedKey();
        remap.adapter.getOnClickListener().invoke(null, remap.adapter.itemAdapter, row(remap, "trigger_keys"), 0);
        ShadowLooper.idleMainLooper();
        assertTrue(service.keyHandler.keyReceiverActive);
        long t = SystemClock.uptimeMillis();
        for (int key : new int[] {KeyEvent.KEYCODE_PROG_RED, KeyEvent.KEYCODE_PROG_GREEN}) {
            assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, key, 0)));
            assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, key, 0)));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.List.of(KeyEvent.KEYCODE_PROG_RED, KeyEvent.KEYCODE_PROG_GREEN), remap.recordedKeys);
        remap.getOverlayView().performClick();
        assertFalse(service.keyHandler.keyReceiverActive);
        app.entity.ActionEntity stored = storedRow(r -> r.getTriggerKeys() != null && r.getTriggerKeys().size() == 2);
        assertEquals(java.util.List.of(KeyEvent.KEYCODE_PROG_RED, KeyEvent.KEYCODE_PROG_GREEN), stored.getTriggerKeys());
        assertEquals(1, stored.getTriggerMode());

        waitOnKeys(() -> service.keyHandler.singleKeys.contains(KeyEvent.KEYCODE_PROG_GREEN));
        t = SystemClock.uptimeMillis();
        service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, 0));
        service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, 0));
        // Past the combo's wait window.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());

        t = SystemClock.uptimeMillis();
        service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, 0));
        service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_GREEN, 0));
        waitOnKeys(() -> !shadowOf(service).getGlobalActionsPerformed().isEmpty());
        assertEquals(java.util.List.of(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(service).getGlobalActionsPerformed());
    }

    /**
     * Job 3's way in from the remap screen: after a pick, the constraints row opens the constraints screen of the
     * button's row of the actions table, which loads that row.
     */
    @Test
    public void theConstraintsRowOpensTheConstraintsOfTheButtonsRow() throws Exception {
        pickHomeForTheRedKey();
        androidx.fragment.app.FragmentManager screens = remap.getParentFragmentManager();
        remap.adapter.getOnClickListener().invoke(null, remap.adapter.itemAdapter, row(remap, "constraints"), 0);
        waitOnKeys(() -> screens.getPrimaryNavigationFragment() instanceof dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment);
        app.entity.ActionEntity stored = storedRow(r -> "go_home".equals(r.getAction().packageName));
        dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment screen =
                (dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment) screens.getPrimaryNavigationFragment();
        waitOnKeys(() -> stored.getUid().equals(screen.item.getUid()));
    }

    /**
     * Job 3 from the remap screen: after a pick (Home for the red key's single press) the action-type
     * row offers emulation; choosing it makes the button's row of the actions table type 2 (the
     * editor's action-type kind, RemapResultListener 3). The single-press row then opens the emulation
     * screen for the button (its "save_to" a key's remap of the red key); the held key it saves
     * (DPAD_UP) comes back as "button_emulation_action" and becomes the row's action, still type 2.
     * The key service runs it: the red key's press sends DPAD_UP's down and its release the up, into
     * the input the hub holds (a TCP peer on 127.0.0.1, one line per key event).
     */
    @Test
    public void emulationChosenOnTheRemapScreenIsConfiguredThereAndRunsOnTheKey() throws Exception {
        java.net.ServerSocket peer = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        java.util.List<String> lines = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread read = new Thread(() -> {
            try (java.net.Socket socket = peer.accept()) {
                java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), java.nio.charset.StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception closed) {
                // the test ends the connection
            }
        });
        read.setDaemon(true);
        read.start();
        assertTrue(app.tasks2.InputHub.connect("127.0.0.1:" + peer.getLocalPort()));
        try {
            pickHomeForTheRedKey();
            pickInRowDialog("action_type", 2, R.string.button_action_type_value_emulation_title);
            storedRow(r -> r.getType() == 2);

            androidx.fragment.app.FragmentManager screens = remap.getParentFragmentManager();
            remap.adapter.getOnClickListener().invoke(null, remap.adapter.itemAdapter, row(remap, "9990"), 0);
            waitOnKeys(() -> screens.getPrimaryNavigationFragment() instanceof ConfigButtonEmuFragment
                    && ((ConfigButtonEmuFragment) screens.getPrimaryNavigationFragment()).binding != null);
            ConfigButtonEmuFragment screen = (ConfigButtonEmuFragment) screens.getPrimaryNavigationFragment();
            assertEquals(dev.talbera.meldalin.models.ActionType.ACTION, screen.config.saveTo);
            assertEquals(KeyEvent.KEYCODE_PROG_RED, screen.config.mainKeyCode);
            Bundle chosen = new Bundle();
            chosen.putString("chosen_keycode", String.valueOf(KeyEvent.KEYCODE_DPAD_UP));
            screens.setFragmentResult("chosen_keycode", chosen);
            // Until the screen's hint row is in (posted 250 ms after it opens), as a user's confirm would come.
            for (int i = 0; i < 300 && !(screen.emptyView != null && screen.binding.confirmButton.isEnabled()); i++) {
                ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
            screen.binding.confirmButton.performClick();
            waitOnKeys(() -> screens.getPrimaryNavigationFragment() == remap);

            app.entity.ActionEntity stored = storedRow(r -> r.getAction() != null && r.getAction().repeatCount == KeyEvent.KEYCODE_DPAD_UP);
            assertEquals(2, stored.getType());
            assertEquals(0, stored.getAction().flags);
            // The key service takes the changed row in through its own watcher (StateCollector).
            waitOnKeys(() -> service.keyHandler.listeners.stream().anyMatch(e -> ((app.entity.ActionEntity) e).getAction() != null
                    && ((app.entity.ActionEntity) e).getAction().repeatCount == KeyEvent.KEYCODE_DPAD_UP));

            long t = SystemClock.uptimeMillis();
            assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED, 0)));
            waitOnKeys(() -> lines.size() == 1);
            assertEquals("0keycode=19&action=0&meta=0&repeat=0&scancode=0&source=257", lines.get(0));
            assertTrue(service.onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED, 0)));
            waitOnKeys(() -> lines.size() == 2);
            assertEquals("0keycode=19&action=1&meta=0&repeat=0&scancode=0&source=257", lines.get(1));
        } finally {
            app.tasks2.InputHub.disconnect();
            peer.close();
        }
    }

    /**
     * After a pick (Home for the red key's single press) Combo is chosen in the trigger row's
     * dialog; returns the button's stored row once it is a combo.
     */
    private app.entity.ActionEntity chooseComboForTheRedKey() throws Exception {
        pickHomeForTheRedKey();
        pickInRowDialog("trigger_type", 1, R.string.action_triggering_options_value_combo_title);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.action_triggering_options_value_combo_title), row(remap, "trigger_type").summary);
        return storedRow(r -> r.getTriggerMode() == 1);
    }

    /** Opens the row's dialog and picks its item, once the item is the given title. */
    private void pickInRowDialog(String rowKey, int item, int title) throws Exception {
        remap.adapter.getOnClickListener().invoke(null, remap.adapter.itemAdapter, row(remap, rowKey), 0);
        waitOnKeys(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(title), dialog.getListView().getAdapter().getItem(item));
        shadowOf(dialog).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    /** The button's row of the actions table (remap.action's uid), read once it is in the state. */
    private app.entity.ActionEntity storedRow(java.util.function.Predicate<app.entity.ActionEntity> state) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String uid = remap.action.getUid();
        app.entity.ActionEntity[] stored = new app.entity.ActionEntity[1];
        waitOnKeys(() -> {
            Thread read = new Thread(() -> stored[0] = AppDatabase.getDatabase(context).getActionDao().getActionById(uid));
            read.start();
            try {
                read.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return stored[0] != null && state.test(stored[0]);
        });
        return stored[0];
    }

    /** Set by pickHomeForTheRedKey: the running key service and the red key's remap screen. */
    private KeyAccessibilityService service;
    private RemapFragment remap;

    /**
     * With the key service running, the red key's remap screen is opened from the side menu's
     * button list and Home is picked for its single press in the chooser's short-actions tab; it
     * returns once the screen is back and the key service binds the key's new row.
     */
    private void pickHomeForTheRedKey() throws Exception {
        KeyHandler.instance = null;
        AppSettings.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        // The database is one per process: rows of earlier tests go.
        Thread clear = new Thread(() -> AppDatabase.getDatabase(context).getActionDao().clearActionTables());
        clear.start();
        clear.join();
        service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        LoadingScreens.waitForHome(host);
        assertTrue(LoadingScreens.open(activity, R.id.nav_menu_actions) instanceof ButtonsFragment);
        // The red key's remap screen is opened as a row of the button list opens its own.
        Bundle args = new Bundle();
        args.putInt("main_keycode", KeyEvent.KEYCODE_PROG_RED);
        args.putInt("type", 0);
        args.putInt("edit", 1);
        activity.navController.navigate(R.id.action_from_buttons_to_remap, args);
        ShadowLooper.idleMainLooper();
        remap = (RemapFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        pick("9990", "accessibility", "go_home");
        // The key service's table observer takes the button's new row.
        waitOnKeys(() -> service.keyHandler.boundKeyCodes.contains(KeyEvent.KEYCODE_PROG_RED + ":-1"));
    }

    /** The remap screen's row opens the chooser, where the short-actions tab's entry of that type and key is picked. */
    private void pick(String rowKey, String type, String key) throws Exception {
        androidx.fragment.app.FragmentManager screens = remap.getParentFragmentManager();
        remap.adapter.getOnClickListener().invoke(null, remap.adapter.itemAdapter, row(remap, rowKey), 0);
        ShadowLooper.idleMainLooper();
        ChooseActionFragment chooser = (ChooseActionFragment) screens.getPrimaryNavigationFragment();
        int tab = chooser.pagerAdapter.tabTitles.indexOf(R.string.actions_short);
        ((ViewPager) chooser.binding.pagerView).setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        ActionListFragment list = (ActionListFragment) chooser.pagerAdapter.fragments.get(tab);
        LoadingScreens.waitFor(() -> list.helper != null);
        int position = -1;
        for (int i = 0; i < list.items.size(); i++) {
            if (type.equals(list.items.get(i).type) && key.equals(list.items.get(i).key)) position = i;
        }
        list.binding.recycler.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.onItemClicked(position);
        ShadowLooper.idleMainLooper();
        assertTrue(screens.getPrimaryNavigationFragment() == remap);
    }

    /** Waits for the key scope's worker thread to reach the state, running main-looper tasks without moving its clock. */
    private static void waitOnKeys(java.util.function.BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(state.getAsBoolean());
    }

    /** The screen's row of this key. */
    private static ButtonItem row(RemapFragment fragment, String key) {
        for (int i = 0; i < fragment.adapter.itemAdapter.getAdapterItemCount(); i++) {
            ButtonItem item = (ButtonItem) fragment.adapter.itemAdapter.getAdapterItem(i);
            if (key.equals(item.key)) return item;
        }
        throw new AssertionError(key);
    }
}
