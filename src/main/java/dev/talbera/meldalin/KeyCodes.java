package dev.talbera.meldalin;

/**
 * Key code lists shared by the dialogs' key handling.
 */
public final class KeyCodes {
    /**
     * The keys besides KEYCODE_BACK (4) that act as back: Escape (111) and gamepad B (97), as the
     * file chooser's key handler (app.dialog.DialogKeyListener) treats them. The remap dialog
     * cancels a key capture on them.
     */
    public static final int[] backKeys = {111, 97};

    private KeyCodes() {
    }
}
