package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's activity callbacks wrap each new activity's window: arrow keys typed into a text field
 * reach it marked as D-pad input, other keys pass unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleCallbacksTest {
    @Test
    public void arrowKeysInATextFieldAreResentAsDpadInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        shadowOf(Looper.getMainLooper()).idle();
        field.requestFocus();
        // Robolectric's activity reports its current focus only as set through its shadow
        shadowOf(activity).setCurrentFocus(field);
        List<KeyEvent> seen = new ArrayList<>();
        field.setOnKeyListener((view, keyCode, event) -> seen.add(event));
        Window.Callback callback = activity.getWindow().getCallback();
        assertTrue(callback instanceof WindowCallbackWrapper);

        KeyEvent letter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        callback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        callback.dispatchKeyEvent(letter);

        assertEquals(2, seen.size());
        assertEquals(KeyEvent.KEYCODE_DPAD_LEFT, seen.get(0).getKeyCode());
        assertEquals(InputDevice.SOURCE_DPAD, seen.get(0).getSource() & InputDevice.SOURCE_DPAD);
        assertEquals(letter.getSource(), seen.get(1).getSource());
    }
}
