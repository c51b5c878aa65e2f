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

    public ActionModel() {
    }
}
