package dev.talbera.meldalin.features.inputevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.hardware.input.InputManager;
import android.view.InputEvent;
import app.model.Action;
import dev.talbera.meldalin.util.TvActionUtils;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManager;

import androidx.navigation.fragment.NavHostFragment;

import app.entity.InputEventEntity;
import app.inputevent.ui.KeycodeDialogFragment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import dev.talbera.meldalin.icons.IconsFragmentTest;

import dev.talbera.meldalin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Input-event action: in CreateInputEventActivity's form the user names the action, types the key
 * by its name, ticks Ctrl and Shift and "Down and up", and saves. The key code with its meta state
 * (each ticked key held on its left side) is a row of input_events, and the activity finishes
 * with them.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateInputEventActivityTest {
    @Test
    public void savedEventKeepsKeycodeAndMetaState() {
        Context context = RuntimeEnvironment.getApplication();
        CreateInputEventActivity activity = Robolectric.buildActivity(CreateInputEventActivity.class,
                new Intent(context, CreateInputEventActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigInputEventFragment form = (ConfigInputEventFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(form);
        form.nameInput.setText("Copy");
        form.keycodeInput.setText("31");
        form.ctrlBox.performClick();
        form.shiftBox.performClick();
        form.actionGroup.check(R.id.input_event_action_press);
        form.repeatInput.setText("2");
        form.saveButton.performClick();
        ShadowLooper.idleMainLooper();

        int meta = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(KeyEvent.KEYCODE_C, result.getIntExtra("keycode", -1));
        assertEquals(meta, result.getIntExtra("meta_state", -1));
        InputEventEntity saved = InputEventStore.findByUid(context, result.getStringExtra("uid"));
        assertNotNull(saved);
        assertEquals("Copy", saved.getTitle());
        assertEquals(KeyEvent.KEYCODE_C, saved.getKeycode());
        assertEquals(meta, saved.getMetaState());
        assertEquals(2, saved.getKeyAction());
        assertEquals(2, saved.getRepeat());
        KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, saved.getKeycode(), 0, saved.getMetaState());
        assertTrue(event.isCtrlPressed() && event.isShiftPressed() && !event.isAltPressed());
    }

    private static ConfigInputEventFragment open(CreateInputEventActivity activity) {
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (ConfigInputEventFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Editing a stored event (the "id" extra): its meta keys, key action and count show in the
     * form; changed meta keys and a blank count (sent once) update the same row. A key code that
     * names no key is refused and nothing is saved.
     */
    @Test
    public void editedMetaKeysReplaceTheStoredOnesAndBadKeycodesAreRefused() {
        Context context = RuntimeEnvironment.getApplication();
        int shift = KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;
        InputEventEntity stored = new InputEventEntity(null, "Select", "", KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 3, shift, "event-1", false, "");
        long id = InputEventStore.save(context, stored);

        CreateInputEventActivity activity = Robolectric.buildActivity(CreateInputEventActivity.class,
                new Intent(context, CreateInputEventActivity.class).putExtra("id", "event-1")).setup().get();
        ConfigInputEventFragment form = open(activity);
        assertEquals("Select", String.valueOf(form.nameInput.getText()));
        assertTrue(form.shiftBox.isChecked());
        assertFalse(form.ctrlBox.isChecked() || form.altBox.isChecked() || form.metaBox.isChecked());
        assertEquals(R.id.input_event_action_down, form.actionGroup.getCheckedRadioButtonId());
        assertEquals("3", String.valueOf(form.repeatInput.getText()));
        form.shiftBox.performClick();
        form.altBox.performClick();
        form.metaBox.performClick();
        form.repeatInput.setText("");
        form.saveButton.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        InputEventEntity saved = InputEventStore.findByUid(context, "event-1");
        assertEquals(id, (long) saved.getId());
        assertEquals(KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_META_ON | KeyEvent.META_META_LEFT_ON, saved.getMetaState());
        assertEquals(KeyEvent.KEYCODE_DPAD_DOWN, saved.getKeycode());
        assertEquals(KeyEvent.ACTION_DOWN, saved.getKeyAction());
        assertEquals(1, saved.getRepeat());

        CreateInputEventActivity fresh = Robolectric.buildActivity(CreateInputEventActivity.class,
                new Intent(context, CreateInputEventActivity.class)).setup().get();
        ConfigInputEventFragment empty = open(fresh);
        empty.nameInput.setText("Nothing");
        empty.keycodeInput.setText("99999");
        empty.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(fresh.isFinishing());
        assertEquals(context.getString(R.string.input_event_keycode_invalid), String.valueOf(empty.keycodeLayout.getError()));
    }

    /**
     * The key field's button opens the key code list (KeycodeDialogFragment): the row picked there fills the field
     * with its code. The header icon opens the icon picker: the picked icon shows in the header and is saved with
     * the event.
     */
    @Test
    public void keycodeListAndIconPickerFillTheForm() {
        Context context = RuntimeEnvironment.getApplication();
        CreateInputEventActivity activity = Robolectric.buildActivity(CreateInputEventActivity.class,
                new Intent(context, CreateInputEventActivity.class)).setup().get();
        ConfigInputEventFragment form = open(activity);
        form.keycodeButton.performClick();
        ShadowLooper.idleMainLooper();
        KeycodeDialogFragment chooser = (KeycodeDialogFragment) form.getParentFragmentManager().findFragmentByTag("KeycodeChooserFragment");
        ((TextInputEditText) chooser.binding.queryInput).setText("KEYCODE_C");
        RecyclerView rows = (RecyclerView) chooser.binding.list;
        rows.measure(0, 0);
        rows.layout(0, 0, 800, 800);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("KEYCODE_C".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.keycode_title)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        assertFalse(chooser.isAdded());
        assertEquals("31", String.valueOf(form.keycodeInput.getText()));

        IconsFragmentTest.pickIcon(form.iconView, form.getParentFragmentManager(), "gmd_http");
        assertEquals("gmd_http", ((com.mikepenz.iconics.IconicsDrawable) form.iconView.getDrawable()).getIcon().getName());
        form.nameInput.setText("C");
        form.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        InputEventEntity saved = InputEventStore.findByUid(context, shadowOf(activity).getResultIntent().getStringExtra("uid"));
        assertEquals("gmd_http", saved.getIcon());
        assertEquals(KeyEvent.KEYCODE_C, saved.getKeycode());
    }

    /** Test stand-in for the system's input injection, which ShadowInputManager only accepts: it keeps each event. */
    @Implements(InputManager.class)
    public static class RecordingInputManager extends ShadowInputManager {
        static final List<InputEvent> injected = new CopyOnWriteArrayList<>();

        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) {
            injected.add(event);
            return true;
        }
    }

    /**
     * An input event saved in the form (Ctrl+Shift+C, "Down and up", twice) and run as a mapped
     * action (TvActionUtils.runAction, SendSavedInputEvent, SendInputEventCoroutine and its
     * SystemActionsHost): the system's input gets down, up, down, up of C, each with the saved
     * meta state.
     */
    @Test
    @Config(shadows = RecordingInputManager.class)
    public void mappedInputEventReachesTheSystemWithItsMetaState() throws Exception {
        RecordingInputManager.injected.clear();
        Context context = RuntimeEnvironment.getApplication();
        CreateInputEventActivity activity = Robolectric.buildActivity(CreateInputEventActivity.class,
                new Intent(context, CreateInputEventActivity.class)).setup().get();
        ConfigInputEventFragment form = open(activity);
        form.nameInput.setText("Copy");
        form.keycodeInput.setText("31");
        form.ctrlBox.performClick();
        form.shiftBox.performClick();
        form.actionGroup.check(R.id.input_event_action_press);
        form.repeatInput.setText("2");
        form.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        String uid = shadowOf(activity).getResultIntent().getStringExtra("uid");

        Action mapped = new Action(0, "input_event", "");
        mapped.label = uid;
        TvActionUtils.runAction(context, mapped, null);
        for (int i = 0; i < 100 && RecordingInputManager.injected.size() < 4; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        int meta = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;
        assertEquals(4, RecordingInputManager.injected.size());
        for (int i = 0; i < 4; i++) {
            KeyEvent event = (KeyEvent) RecordingInputManager.injected.get(i);
            assertEquals(i % 2 == 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, event.getAction());
            assertEquals(KeyEvent.KEYCODE_C, event.getKeyCode());
            assertEquals(meta, event.getMetaState());
        }
    }

    /**
     * The meta keys dialog (the form's "Meta keys…" button, ConfigClickListener action 3, showMetaKeysDialog): it
     * opens with the ticked Ctrl's flags checked; ticking META_SHIFT_RIGHT_ON and OK (OptionClickListener mode 4)
     * puts that flag into the form (the Shift box shows it), the saved event carries it, and run as a mapped action
     * the sent key has it.
     */
    @Test
    @Config(shadows = RecordingInputManager.class)
    public void metaKeysDialogChoiceIsSavedAndSent() throws Exception {
        RecordingInputManager.injected.clear();
        Context context = RuntimeEnvironment.getApplication();
        CreateInputEventActivity activity = Robolectric.buildActivity(CreateInputEventActivity.class,
                new Intent(context, CreateInputEventActivity.class)).setup().get();
        ConfigInputEventFragment form = open(activity);
        form.nameInput.setText("Right shift A");
        form.keycodeInput.setText("KEYCODE_A");
        form.ctrlBox.performClick();
        form.actionGroup.check(R.id.input_event_action_down);
        form.metaKeysButton.performClick();
        android.app.AlertDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        android.widget.ListView list = dialog.getListView();
        int rightShift = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = String.valueOf(list.getAdapter().getItem(i));
            assertEquals(name.equals("META_CTRL_ON") || name.equals("META_CTRL_LEFT_ON"), list.isItemChecked(i));
            if (name.equals("META_SHIFT_RIGHT_ON")) {
                rightShift = i;
            }
        }
        shadowOf(list).performItemClick(rightShift);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        int meta = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON;
        assertEquals(meta, form.metaState());
        assertTrue(form.shiftBox.isChecked() && form.ctrlBox.isChecked() && !form.altBox.isChecked());

        form.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        String uid = shadowOf(activity).getResultIntent().getStringExtra("uid");
        assertEquals(meta, InputEventStore.findByUid(context, uid).getMetaState());
        Action mapped = new Action(0, "input_event", "");
        mapped.label = uid;
        TvActionUtils.runAction(context, mapped, null);
        for (int i = 0; i < 100 && RecordingInputManager.injected.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertEquals(1, RecordingInputManager.injected.size());
        KeyEvent sent = (KeyEvent) RecordingInputManager.injected.get(0);
        assertEquals(KeyEvent.KEYCODE_A, sent.getKeyCode());
        assertEquals(meta, sent.getMetaState());
    }
}
