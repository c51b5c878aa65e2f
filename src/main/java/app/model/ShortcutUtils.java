package app.model;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;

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
     * Puts an action, as its Gson JSON, into a fragment result under "action", the key that the
     * other action results use (ConditionEditorDialog, ActionListFragment); the button-emulation
     * screen hands its action back this way.
     */
    public static void putActionValue(String actionJson, Bundle bundle) {
        bundle.putString("action", actionJson);
    }
}
