package dev.talbera.meldalin;

/**
 * Key and package lists shared by the key handling and the foreground monitor.
 */
public final class ConfigShortcutBinding {
    /** D-pad keys (up, down, left, right, centre), enter and back: the keys that move through a UI. */
    public static final Integer[] navigationKeys = {19, 20, 21, 22, 23, 66, 4};

    /**
     * The same keys under the name the remap editor uses (RemapResultListener: a key among them does
     * not seed a combo's trigger keys); KeyHandler reads navigationKeys into its configShortcutKeys.
     */
    public static final Integer[] SHORTCUT_KEYS = navigationKeys;

    /** The keys the on-screen cursor takes: the d-pad, its centre and enter. */
    public static final Integer[] cursorKeys = {19, 20, 21, 22, 23, 66};

    /**
     * Packages that come to the front over a playing video without ending it (the system UI, the TV
     * settings panels, this app): opening one of them does not stop the frame-rate mode.
     */
    public static final String[] afrExcludedPackages = {
            "com.android.systemui", "com.android.tv.settings", "dev.talbera.meldalin"};

    private ConfigShortcutBinding() {
    }
}
