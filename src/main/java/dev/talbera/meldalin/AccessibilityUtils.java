package dev.talbera.meldalin;

import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

/** The way to the system's accessibility settings, where the key service is turned on. */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /** Says which service to turn on, then opens the accessibility settings. */
    public static void openAccessibilitySettings(FragmentManager manager) {
        SettingsPromptDialog.show(manager, Settings.ACTION_ACCESSIBILITY_SETTINGS,
                R.string.accessibility_service_description, false);
    }
}
