package remap.callbacks;

import app.actions3.ActionHelper;

public abstract class RemapServiceKeys {
    public static final ActionHelper serviceKey = new ActionHelper(21);

    /** A mapping's display name (StepExecutor's "mapping_enabled"): its label, else its key's name without "KEYCODE_". */
    public static String keyLabel(android.content.Context context, String label, int keycode) {
        return label != null && !label.trim().isEmpty() ? label : android.view.KeyEvent.keyCodeToString(keycode).replace("KEYCODE_", "");
    }
}
