package model;

/**
 * One button remap as the remap screens (dev.talbera.meldalin.fragments.RemapFragment,
 * ButtonsFragment) store it: Gson JSON under "keycode_&lt;keycode&gt;" in the "actions_settings"
 * preferences. keycode is the remapped key, type the index into R.array.button_action_type, label
 * the user's name for the button ("" for none), enabled the switch on the remap screen.
 */
public final class ActionModel {
    public int keycode;
    public int type;
    public String label = "";
    public boolean enabled = true;
    /**
     * The actions chosen on the remap screen (RemapChoiceListener), under the names the startup
     * migration reads a key's entry by (settings.ActionConfig): one per press for the press type,
     * one per D-pad keycode (extras) for the navigation type; null where none was chosen.
     */
    public app.model.Action shortPress;
    public app.model.Action doublePress;
    public app.model.Action longPress;
    public java.util.HashMap<Integer, app.model.Action> extras;

    public ActionModel() {
    }

    /** The action of a row of the remap screen: by keyCode for the navigation type (1), else by pressType (0 single, 1 double, 2 long). */
    public app.model.Action actionFor(int actionType, int keyCode, int pressType) {
        if (actionType == 1) {
            return extras != null ? extras.get(keyCode) : null;
        }
        return pressType == 1 ? doublePress : pressType == 2 ? longPress : shortPress;
    }

    /** True when some row holds a chosen action. */
    public boolean hasActions() {
        return shortPress != null || doublePress != null || longPress != null || (extras != null && !extras.isEmpty());
    }

    /** Sets the action of a row, as actionFor reads it back. */
    public void setAction(int actionType, int keyCode, int pressType, app.model.Action action) {
        if (actionType == 1) {
            if (extras == null) {
                extras = new java.util.HashMap<>();
            }
            extras.put(keyCode, action);
        } else if (pressType == 1) {
            doublePress = action;
        } else if (pressType == 2) {
            longPress = action;
        } else {
            shortPress = action;
        }
    }
}
