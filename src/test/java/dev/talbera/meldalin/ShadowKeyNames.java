package dev.talbera.meldalin;

import android.view.KeyEvent;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyEvent;

/**
 * The host's key names (robolectric.properties): a device names each key code from its input library's table, which
 * Robolectric lacks, so KeyEvent.keyCodeToString gave the bare number ("19"); here a code is named as on a device,
 * by KeyEvent's KEYCODE_ constant of that value ("KEYCODE_DPAD_UP"), and an unknown code stays a number.
 */
@Implements(KeyEvent.class)
public class ShadowKeyNames extends ShadowKeyEvent {
    @Implementation
    protected static String nativeKeyCodeToString(int keyCode) throws IllegalAccessException {
        for (Field field : KeyEvent.class.getFields()) {
            if (field.getName().startsWith("KEYCODE_") && field.getInt(null) == keyCode) return field.getName().substring(8);
        }
        return null;
    }
}
