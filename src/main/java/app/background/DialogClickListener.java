package app.background;

/**
 * Direction the cursor is pushed in by the d-pad or the stick; NONE while no direction is held.
 */
public enum DialogClickListener {
    DOWN,
    UP,
    RIGHT,
    LEFT,
    NONE
}
