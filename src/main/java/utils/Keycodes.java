package utils;

import dev.talbera.meldalin.ConfigShortcutBinding;

/**
 * Key code lists of the remap screen (RemapFragment).
 */
public final class Keycodes {
    /**
     * The keys that get their own action when a button's action type is 1: D-pad up, down, left,
     * right and enter, in the order of the screen's rows (RemapFragment reads indices 0..4).
     */
    public static final Integer[] navigation = {19, 20, 21, 22, 66};

    /**
     * Keys that can't be a remapped button: the D-pad, its centre and enter, which the key service
     * lets through to the UI while a key is recorded (Back is handled apart).
     */
    public static final Integer[] unremappable = ConfigShortcutBinding.cursorKeys;

    private Keycodes() {
    }
}
