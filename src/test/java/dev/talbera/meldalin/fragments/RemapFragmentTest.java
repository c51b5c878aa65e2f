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

import model.ButtonItem;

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
        assertEquals(9, fragment.adapter.itemAdapter.getAdapterItemCount());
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
}
