package settings;

import android.view.View;

/**
 * Holds the row that shows the chosen built-in variable and the description last written into it
 * (ActionDispatcher kind 1 writes both).
 */
public class BuiltinRowHolder {
    /** Text shown in the row's setting_description view, e.g. "token:argument". */
    public String description;
    /** Null until the row is inflated. */
    public View builtinRow;
}
