package app.dpad;

/**
 * The callback of a D-pad toggle item (ClickHandler kind 3): after a click flips the item's state
 * and its on/off icon, it receives the new state.
 */
public interface DpadItemLambda {
    void onToggle(boolean checked);
}
