package dev.talbera.meldalin.util;

import android.view.KeyEvent;

// Forwarding class: stands for android.view.KeyEvent.keyCodeToString under the first commit's name
// KeycodeNames.lookup (app/tasks2/PathUtils.kt); hands the call on to the platform.
public final class KeycodeNames {
    private KeycodeNames() {
    }

    /** KeyEvent.keyCodeToString(int) */
    public static String lookup(int keyCode) {
        return KeyEvent.keyCodeToString(keyCode);
    }
}
