package dev.talbera.meldalin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.GestureDescription;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.preference.PreferenceManager;

import app.background.GamepadTask;
import app.background.OverlayClickListener;
import app.background.ProfileItemClickListener;
import app.dispatch2.KeyHandler;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.CursorController;
import dev.talbera.meldalin.KeyAccessibilityService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mouse cursor and gamepad-to-touch of the input method (GamepadService), with the key service
 * running: keys reach it through KeyAccessibilityService.onKeyEvent, and its touches go back to
 * the key service as gestures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamepadServiceTest {
    private KeyAccessibilityService keys;
    private GamepadService gamepad;

    @Before
    public void startServices() {
        AppSettings.instance = null;
        KeyHandler.instance = null;
        keys = Robolectric.buildService(KeyAccessibilityService.class).create().get();
        keys.onServiceConnected();
        gamepad = Robolectric.setupService(GamepadService.class);
    }

    @After
    public void stopServices() {
        gamepad.onDestroy();
        keys.onDestroy();
    }

    private void press(int keyCode) {
        keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /** The key of a new profile's button, pressed, taps once at the screen's centre, where the button starts. */
    private void pressTouchesTheCentre(int keyCode) {
        press(keyCode);
        List<ShadowAccessibilityService.GestureDispatch> gestures = shadowOf(keys).getGesturesDispatched();
        assertEquals(1, gestures.size());
        RectF tap = strokeBounds(gestures.get(0));
        assertEquals(gamepad.screenWidth / 2.0f, tap.left, 0.5f);
        assertEquals(gamepad.screenHeight / 2.0f, tap.top, 0.5f);
    }

    private static RectF strokeBounds(ShadowAccessibilityService.GestureDispatch dispatch) {
        GestureDescription gesture = dispatch.description();
        assertEquals(1, gesture.getStrokeCount());
        RectF bounds = new RectF();
        gesture.getStroke(0).getPath().computeBounds(bounds, true);
        return bounds;
    }

    /**
     * Job 1: the keyboard's toggle key (OverlayClickListener mode 0, showing the keyboard's symbol while the cursor is off
     * and the mouse's while it is on) turns the cursor on; the right arrow moves it one step
     * (the screen's longer side / cursor_speed) and OK taps the screen where it now is.
     */
    @Test
    public void arrowsMoveTheCursorAndOkTapsAtIt() {
        ViewGroup keyboard = (ViewGroup) gamepad.onCreateInputView();
        ViewGroup bottomRow = (ViewGroup) keyboard.getChildAt(keyboard.getChildCount() - 1);
        ToggleButton toggle = (ToggleButton) bottomRow.getChildAt(0);
        assertEquals("⌨", toggle.getText().toString());
        toggle.performClick();
        assertTrue(gamepad.isActive);
        assertEquals("🖱", toggle.getText().toString());
        assertNotNull(gamepad.overlayView);

        float startX = gamepad.cursor.x;
        float startY = gamepad.cursor.y;
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(startX + gamepad.cursorStep, gamepad.cursor.x, 0.01f);
        assertEquals(startY, gamepad.cursor.y, 0.01f);

        press(KeyEvent.KEYCODE_DPAD_CENTER);
        List<ShadowAccessibilityService.GestureDispatch> gestures = shadowOf(keys).getGesturesDispatched();
        assertEquals(1, gestures.size());
        RectF tap = strokeBounds(gestures.get(0));
        assertEquals(gamepad.cursor.x, tap.left, 0.5f);
        assertEquals(gamepad.cursor.y, tap.top, 0.5f);
    }

    /**
     * Job 2: the gamepad menu's profile list makes a new profile ("+", light on the list's dark panel), a button added to it is
     * saved in the profile's rows, and its key then touches the screen at the button; dragged on
     * the overlay (DragTouchListener), the button is saved at its new place and touches there; tapped, it touches there too.
     */
    @Test
    public void aProfileButtonsKeyTouchesItsPlace() {
        new OverlayClickListener(gamepad, 4).onClick(new View(gamepad));
        ListView profiles = (ListView) gamepad.profileListView;
        assertNotNull(profiles);
        assertEquals("+", profiles.getAdapter().getItem(0));
        assertTrue(Color.luminance(((TextView) profiles.getAdapter().getView(0, null, profiles)).getCurrentTextColor()) > 0.5f);
        profiles.performItemClick(null, 0, 0);
        int profile = gamepad.profileId;
        assertTrue(profile > 0);

        gamepad.changeButton(1, false);
        gamepad.refreshEditor();
        gamepad.resetView();
        gamepad.loadProfile(profile);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(gamepad.getDatabasePath("gamepad.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = db.rawQuery("SELECT key_code, x, y FROM cursor_data WHERE profile_id=" + profile, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(KeyEvent.KEYCODE_BUTTON_A, row.getInt(0));
        } finally {
            db.close();
        }
        assertNotNull(gamepad.buttonViews.get(1));

        pressTouchesTheCentre(KeyEvent.KEYCODE_BUTTON_A);

        // Dragged on the overlay, the button is saved at its new place and its key touches there.
        View button = gamepad.buttonViews.get(1);
        ShadowLooper.idleMainLooper();
        float centerX = button.getX() + button.getWidth() / 2.0f;
        float centerY = button.getY() + button.getHeight() / 2.0f;
        long now = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 150, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 150, 0));
        db = SQLiteDatabase.openDatabase(gamepad.getDatabasePath("gamepad.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = db.rawQuery("SELECT x, y FROM cursor_data WHERE profile_id=" + profile + " AND id=1", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(centerX + 100, row.getFloat(0), 0.5f);
            assertEquals(centerY + 50, row.getFloat(1), 0.5f);
        } finally {
            db.close();
        }
        press(KeyEvent.KEYCODE_BUTTON_A);
        List<ShadowAccessibilityService.GestureDispatch> gestures = shadowOf(keys).getGesturesDispatched();
        assertEquals(2, gestures.size());
        RectF tap = strokeBounds(gestures.get(1));
        assertEquals(centerX + 100, tap.left, 0.5f);
        assertEquals(centerY + 50, tap.top, 0.5f);

        // Tapped, the button touches its place too, and the buttons' hint goes.
        assertEquals(View.VISIBLE, gamepad.hintView.getVisibility());
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, 300, 300, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, 300, 300, 0));
        assertEquals(3, shadowOf(keys).getGesturesDispatched().size());
        assertEquals(View.GONE, gamepad.hintView.getVisibility());
    }

    /**
     * Job 2, a button added from a screen: in a new profile, the floating menu's Buttons entry (OverlayClickListener
     * kind 1) opens the editor of a new button; its key field (light on the dark panel) opens the key list, whose pick
     * (GamepadItemClickListener) fills the field, and Change (GamepadClickListener variant 2) adds the button with that
     * key to the profile and closes the editor; the key then touches the screen at the button.
     */
    @Test
    public void aButtonAddedInTheEditorTakesTheKeyPickedInItsKeyListAndTouchesWhenPressed() {
        gamepad.onToggleLongClick();
        int profile = newProfileWithButtons();
        menuEntry("Buttons").performClick();
        EditText field = gamepad.editorView.findViewById(2131428710);
        assertTrue(Color.luminance(field.getCurrentTextColor()) > 0.5f);
        field.performClick();
        ListView keyList = (ListView) gamepad.keyListView;
        int index = GamepadService.KEY_CODES.indexOfKey(KeyEvent.KEYCODE_BUTTON_B);
        assertEquals(GamepadService.KEY_CODES.get(KeyEvent.KEYCODE_BUTTON_B), keyList.getAdapter().getItem(index));
        keyList.performItemClick(null, index, 0);
        assertNull(gamepad.keyListView);
        assertEquals(String.valueOf(KeyEvent.KEYCODE_BUTTON_B), field.getText().toString());

        entry(gamepad.editorView, "Change").performClick();
        assertNull(gamepad.editorView);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(gamepad.getDatabasePath("gamepad.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = db.rawQuery("SELECT key_code FROM cursor_data WHERE profile_id=" + profile, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(KeyEvent.KEYCODE_BUTTON_B, row.getInt(0));
            assertFalse(row.moveToNext());
        } finally {
            db.close();
        }
        pressTouchesTheCentre(KeyEvent.KEYCODE_BUTTON_B);
    }

    /**
     * A new profile made from the floating menu's gamepad entry ("+" in its list), with these buttons
     * added and saved through the editor and shown on the overlay; its id.
     */
    private int newProfileWithButtons(int... ids) {
        menuEntry("Gamepad").performClick();
        ((ListView) gamepad.profileListView).performItemClick(null, 0, 0);
        for (int id : ids) {
            gamepad.changeButton(id, false);
            gamepad.refreshEditor();
        }
        gamepad.resetView();
        return gamepad.profileId;
    }

    /** The floating menu's entry with this label. */
    private View menuEntry(String label) {
        return entry(gamepad.menuView, label);
    }

    /** The entry with this label of a menu or editor on the overlay. */
    private static View entry(View panel, String label) {
        ViewGroup menu = (ViewGroup) panel;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (label.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /**
     * Jobs 1-2, the floating menu: a long press on the keyboard's toggle opens it on the overlay,
     * its mouse entry (OverlayClickListener kind 5) turns the cursor on and its gamepad entry
     * (kind 4) shows the profile list.
     */
    @Test
    public void theTogglesLongPressOpensTheMenuWhoseEntriesPickTheMode() {
        ViewGroup keyboard = (ViewGroup) gamepad.onCreateInputView();
        ViewGroup bottomRow = (ViewGroup) keyboard.getChildAt(keyboard.getChildCount() - 1);
        bottomRow.getChildAt(0).performLongClick();
        assertNotNull(gamepad.menuView);
        assertEquals(gamepad.overlayLayout, gamepad.menuView.getParent());
        assertTrue(gamepad.menuOpen);

        menuEntry("Mouse").performClick();
        assertTrue(gamepad.isActive);
        assertNotNull(gamepad.viewCursor);
        menuEntry("Gamepad").performClick();
        assertTrue(gamepad.gamepadMode);
        assertNotNull(gamepad.profileListView);
    }

    /**
     * Job 1, the cursor settings: the floating menu's "Cursor settings" entry (OverlayClickListener
     * kind 3) opens the panel on the cursor window, its speed slider at the saved cursor speed;
     * moving the slider gives the cursor that speed and shows it.
     */
    @Test
    public void theCursorSettingsPanelShowsAndSetsTheCursorSpeed() {
        gamepad.onToggleLongClick();
        menuEntry("Cursor settings").performClick();
        assertNotNull(gamepad.settingsView);
        assertEquals(gamepad.overlayView, gamepad.settingsView.getParent());
        com.google.android.material.slider.Slider speed = gamepad.settingsView.findViewById(dev.talbera.meldalin.R.id.cursor_speed);
        assertEquals(gamepad.mPrefs.cursorSpeed, (int) speed.getValue());
        speed.setValue(40);
        assertEquals(40, gamepad.cursorSpeed);
        assertEquals("40", ((TextView) gamepad.settingsView.findViewById(dev.talbera.meldalin.R.id.currsor_speed_value)).getText().toString());
    }

    /**
     * Job 2, the button editor: a button of a profile, opened in the editor from the list of the
     * profile's buttons (ProfileItemClickListener variant 1), is deleted with the editor's delete
     * view (GamepadClickListener variant 1): its cursor_data row is gone and its view leaves the overlay,
     * while the profile's other button stays shown on it.
     */
    @Test
    public void theEditorsDeleteViewRemovesTheButtonFromItsProfile() {
        gamepad.onToggleLongClick();
        int profile = newProfileWithButtons(1, 2);
        View button = gamepad.buttonViews.get(1);
        assertEquals(gamepad.overlayLayout, button.getParent());

        new ProfileItemClickListener(GamepadService.keyMaps, gamepad, 1).onItemClick(null, null, 0, 0);
        assertNotNull(gamepad.editorView);
        entry(gamepad.editorView, "Delete").performClick();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(gamepad.getDatabasePath("gamepad.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = db.rawQuery("SELECT id FROM cursor_data WHERE profile_id=" + profile, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(2, row.getInt(0));
            assertFalse(row.moveToNext());
        } finally {
            db.close();
        }
        assertNull(button.getParent());
        assertNull(gamepad.buttonViews.get(1));
        assertNull(gamepad.editorView);
        View other = gamepad.buttonViews.get(2);
        assertEquals(gamepad.overlayLayout, other.getParent());
        assertEquals(View.VISIBLE, other.getVisibility());
    }

    /**
     * Job 2, the button editor's Move (GamepadClickListener variant 3): while the right arrow is held the button
     * slides right (GamepadTickRunnable kind 2); released, it is saved at its new place, where its key then touches.
     */
    @Test
    public void theEditorsMoveSlidesTheButtonWithTheArrowsAndSavesItsPlace() {
        gamepad.onToggleLongClick();
        int profile = newProfileWithButtons(1);
        new ProfileItemClickListener(GamepadService.keyMaps, gamepad, 1).onItemClick(null, null, 0, 0);
        entry(gamepad.editorView, "Move").performClick();
        float startX = gamepad.buttonViews.get(1).getX() + 48.0f;

        keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper();
        float movedX = gamepad.buttonViews.get(1).getX() + 48.0f;
        assertTrue(movedX > startX + 10.0f);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(gamepad.getDatabasePath("gamepad.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = db.rawQuery("SELECT x, y FROM cursor_data WHERE profile_id=" + profile + " AND id=1", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(movedX, row.getFloat(0), 0.5f);
            assertEquals(gamepad.screenHeight / 2.0f, row.getFloat(1), 0.5f);
        } finally {
            db.close();
        }
        press(KeyEvent.KEYCODE_BUTTON_A);
        RectF tap = strokeBounds(shadowOf(keys).getGesturesDispatched().get(0));
        assertEquals(movedX, tap.left, 0.5f);
    }

    /**
     * Job 2, reaching the button editor: a tap on a profile's button (DragTouchListener, then its
     * click, OverlayClickListener kind 12) lists the profile's buttons (KeyMapAdapter over keyMaps),
     * and picking it there (ProfileItemClickListener variant 1) opens its editor
     * with its key code, closes the list and hides the floating menu.
     */
    @Test
    public void aTapOnAButtonListsTheProfilesButtonsWhosePickOpensItsEditor() {
        gamepad.onToggleLongClick();
        newProfileWithButtons(1);
        View button = gamepad.buttonViews.get(1);
        long now = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));

        assertNotNull(gamepad.keyMapView);
        ListView list = gamepad.keyMapView.findViewById(dev.talbera.meldalin.R.id.key_list);
        assertEquals(GamepadService.KEY_CODES.get(KeyEvent.KEYCODE_BUTTON_A), list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertNotNull(gamepad.editorView);
        assertNull(gamepad.keyMapView);
        assertTrue(gamepad.editing);
        assertEquals(1, gamepad.selectedButtonId);
        assertEquals(String.valueOf(KeyEvent.KEYCODE_BUTTON_A), ((TextView) gamepad.editorView.findViewById(2131428710)).getText().toString());
        assertEquals(View.GONE, gamepad.menuView.getVisibility());
    }

    /**
     * The menu's lock (kind 6) takes hold while the cursor and a profile's gamepad buttons are shown,
     * and Open / close (kind 7) then unlocks it; the lock is refused while the list of the profile's
     * buttons (kind 12, opened by a tap on a button) is open beside the cursor.
     */
    @Test
    public void theMenuLocksWhileTheCursorAndButtonsAreShownButNotBesideAPanel() {
        gamepad.onToggleLongClick();
        menuEntry("Mouse").performClick();
        newProfileWithButtons(1, 2);
        assertNotNull(gamepad.viewCursor.getParent());
        assertEquals(gamepad.overlayLayout, gamepad.buttonViews.get(2).getParent());
        menuEntry("Lock").performClick();
        assertTrue(gamepad.menuLocked);
        menuEntry("Open / close").performClick();
        assertFalse(gamepad.menuLocked);

        View button = gamepad.buttonViews.get(1);
        long now = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(gamepad.overlayView, gamepad.keyMapView.getParent());
        menuEntry("Lock").performClick();
        assertFalse(gamepad.menuLocked);
    }

    /**
     * The rules under the cursor job: cursor_speed sets the step (the longer side divided by it), and the
     * cursor stops at the screen's edges however often an arrow is pressed.
     */
    @Test
    public void cursorSpeedSetsTheStepAndTheEdgesStopIt() {
        gamepad.sharedPreferences.edit().putInt("cursor_speed", 4).commit();
        gamepad.refresh(1);
        assertEquals(Math.max(gamepad.screenWidth, gamepad.screenHeight) / 4.0f, gamepad.cursorStep, 0.01f);
        gamepad.toggleInput();
        for (int i = 0; i < 5; i++) {
            press(KeyEvent.KEYCODE_DPAD_LEFT);
            press(KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(0.0f, gamepad.cursor.x, 0.01f);
        assertEquals(0.0f, gamepad.cursor.y, 0.01f);
        for (int i = 0; i < 5; i++) {
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(gamepad.screenWidth - 1, gamepad.cursor.x, 0.01f);
        assertEquals(gamepad.screenHeight - 1, gamepad.cursor.y, 0.01f);
    }

    /**
     * Job 1, the mouse settings' swipe_on_screen_edges (with use_adb_speed_up and swipe_in_loop): the stick pushes the
     * cursor to the left edge, where it swipes the screen against the push, one step long, from screen_edges_size %
     * of the width inside that edge.
     */
    @Test
    public void theStickAtAScreenEdgeSwipesTheScreen() {
        PreferenceManager.getDefaultSharedPreferences(gamepad).edit().putBoolean("use_adb_speed_up", true)
                .putBoolean("swipe_in_loop", true).putBoolean("swipe_on_screen_edges", true)
                .putFloat("screen_edges_size", 10.0f).commit();
        gamepad.toggleInput();
        MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(MotionEvent.AXIS_X, -1.0f);
        long now = android.os.SystemClock.uptimeMillis();
        gamepad.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[]{pointer},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1.0f, 1.0f, 0, 0, android.view.InputDevice.SOURCE_JOYSTICK, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0.0f, gamepad.cursor.x, 0.01f);
        List<ShadowAccessibilityService.GestureDispatch> gestures = shadowOf(keys).getGesturesDispatched();
        assertFalse(gestures.isEmpty());
        RectF swipe = strokeBounds(gestures.get(0));
        assertEquals(gamepad.screenWidth * 0.1f, swipe.left, 0.5f);
        assertEquals(gamepad.screenWidth * 0.1f + gamepad.stepSize, swipe.right, 0.5f);
        assertEquals(gamepad.screenHeight / 2.0f, swipe.top, 0.5f);
    }

    /**
     * Settings applied at once (PreferenceChangeListener mode 1, which the running service registers): a
     * cursor_speed saved in the default preferences as the mouse screen saves it (apply) sets the running
     * cursor's step, and the right arrow then moves the cursor by the new step.
     */
    @Test
    public void aCursorSpeedSavedInTheSettingsIsTakenAtOnce() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(gamepad);
        prefs.edit().putInt("cursor_speed", 8).apply();
        ShadowLooper.idleMainLooper();
        float step = Math.max(gamepad.screenWidth, gamepad.screenHeight) / 8.0f;
        assertEquals(step, gamepad.cursorStep, 0.01f);

        gamepad.toggleInput();
        float startX = gamepad.cursor.x;
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(startX + step, gamepad.cursor.x, 0.01f);
    }

    /**
     * A display change (a new resolution) reaches the running input method as a configuration change, whose
     * screen check (GamepadTask 3) reads the new size, so the cursor's edges follow it, and centres the cursor.
     */
    @Test
    public void aNewDisplaySizeIsReadAndCentresTheCursor() {
        gamepad.toggleInput();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        ShadowDisplay display = shadowOf(gamepad.windowManager.getDefaultDisplay());
        display.setRealWidth(1280);
        display.setRealHeight(720);
        gamepad.onConfigurationChanged(new Configuration(gamepad.getResources().getConfiguration()));
        ShadowLooper.idleMainLooper();
        assertEquals(1280, gamepad.screenWidth);
        assertEquals(720, gamepad.screenHeight);
        assertEquals(640.0f, gamepad.cursor.x, 0.01f);
        assertEquals(360.0f, gamepad.cursor.y, 0.01f);
    }

    /**
     * A click at the cursor with two pointers through a cursor controller: the press task (GamepadTask 1) sends a
     * touch down (action 0) and the release task (GamepadTask 2) a touch up (action 1), so the touch is lifted.
     */
    @Test
    public void aMultiPointerReleaseLiftsTheTouch() {
        gamepad.toggleInput();
        List<Integer> actions = new ArrayList<>();
        gamepad.cursorController = new CursorController() {
            @Override public void setInputSources(List<String> sources) { }
            @Override public void sendMouseMove(float dx, float dy, int pointerCount, boolean buttonDown) { }
            @Override public void sendMouseEvent(float x, float y, int pointerCount) { }
            @Override public void sendTouchEvent(float x, float y, int pointerCount, int action) { actions.add(action); }
            @Override public void sendMultiTouch(int pointerCount, float x, float y, boolean down, int action) { }
            @Override public void sendKeyEvent(int pointerCount, int action, long durationMs) { }
            @Override public void sendCancel(int pointerCount) { }
            @Override public void injectCodes(int[] codes) { }
            @Override public void injectAxis(int code, float value) { }
            @Override public void injectButton(Integer button, boolean down) { }
            @Override public void sendJson(String json) { }
            @Override public void release() { }
        };
        gamepad.pointerCount = 2;
        new GamepadTask(gamepad, 1).run();
        new GamepadTask(gamepad, 2).run();
        assertEquals(Arrays.asList(0, 1), actions);
    }
}
