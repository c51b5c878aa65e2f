package app.model;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

import app.parcel.assets.KeyEvent2;
import app.tasks2.InputHub;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.util.KeyDirection;

/**
 * Sends one key press (down, then up) for the app: volume keys go to the audio service, back and home
 * to the key service's global actions while it runs, and every other key (media keys among them) to
 * the active media session through the audio service.
 */
public final class ShortcutUtils {
    private ShortcutUtils() {
    }

    public static void sendKey(Context context, AppSettings settings, int keyCode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            if (audioManager != null) {
                int direction = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE
                        : keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? AudioManager.ADJUST_LOWER
                        : AudioManager.ADJUST_TOGGLE_MUTE;
                audioManager.adjustSuggestedStreamVolume(direction, AudioManager.USE_DEFAULT_STREAM_TYPE,
                        AudioManager.FLAG_SHOW_UI);
            }
            return;
        }
        KeyAccessibilityService service = KeyAccessibilityService.instance;
        if (service != null && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            service.performGlobalAction(keyCode == KeyEvent.KEYCODE_BACK
                    ? AccessibilityService.GLOBAL_ACTION_BACK : AccessibilityService.GLOBAL_ACTION_HOME);
            return;
        }
        if (audioManager != null) {
            long now = SystemClock.uptimeMillis();
            audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
            audioManager.dispatchMediaKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
        }
    }

    /** The same as sendKey, under the name the key handler uses. */
    public static void sendKeyCode(Context context, AppSettings settings, int keyCode) {
        sendKey(context, settings, keyCode);
    }

    /**
     * Sends one direction of a key (KeyDirection DOWN presses it, UP releases it, DOWN_UP does
     * both) as the helper server runs its key call (IServer transaction 13): a KeyEvent2 whose action is
     * the direction's ordinal (0 press, 1 release, 2 both), into the input that
     * app.tasks2.InputHub holds (its TCP peer, else this device's input).
     */
    public static void pressKey(Context context, AppSettings settings, int keyCode, KeyDirection direction) {
        InputHub.dispatchKeyEvent(new KeyEvent2(InputDevice.SOURCE_KEYBOARD, 0, direction.ordinal(), keyCode,
                0, 0, 0, 0, 0, 0));
    }

    /** The same as pressKey, under the name the repeat's last step (WidgetUpdateCoroutine) uses. */
    public static void sendDirection(Context context, AppSettings settings, int keyCode, KeyDirection direction) {
        pressKey(context, settings, keyCode, direction);
    }

    /** The same as pressKey, under the name SendKeyFallbackCoroutine uses. */
    public static void dispatchKeyAction(Context context, AppSettings settings, int keyCode, KeyDirection direction) {
        pressKey(context, settings, keyCode, direction);
    }

    /**
     * Puts an action, as its Gson JSON, into a fragment result under "action", the key that the
     * other action results use (ConditionEditorDialog, ActionListFragment); the button-emulation
     * screen hands its action back this way.
     */
    public static void putActionValue(String actionJson, Bundle bundle) {
        bundle.putString("action", actionJson);
    }
}
