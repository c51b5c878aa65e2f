package helpers;

import android.content.Context;

/**
 * The defaults that new custom actions start from (the first commit's merged static bag, named
 * DefaultLocale under several packages: helpers., common., locale., uikit., factory., dialogs.).
 * A new action has no icon of its own: the empty name, which each form shows as its own default
 * (the TCP form shows "gmd_lan", see tcp.ConfigViewModel.applyModel). The bag's dialog factories
 * are IconsFragment.newInstance(), which callers use directly.
 */
public final class DefaultLocale {
    /** The icon name of an action that has none. */
    public static final String NO_ICON = "";

    private DefaultLocale() {
    }

    /** Default icon of a new TCP command. */
    public static String get(Context context) {
        return NO_ICON;
    }

    /** Default icon of a new ADB command. */
    public static String getDefaultIcon(Context context) {
        return NO_ICON;
    }

    /** Default icon of a new intent. */
    public static String iconFor(Context context) {
        return NO_ICON;
    }

    /** Default icon of a new HTTP request. */
    public static String getDefaultDescription(Context context) {
        return NO_ICON;
    }

    /** Default icon of a new web widget. */
    public static String normalize(Context context) {
        return NO_ICON;
    }

    /** Default icon of a new input event (icons.IconSupport.defaultIconName in app.inputevent.ui.SettingsViewModel). */
    public static String defaultIconName(Context context) {
        return NO_ICON;
    }
}
