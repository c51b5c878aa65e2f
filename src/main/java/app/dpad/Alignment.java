package app.dpad;

/**
 * Which edge of the list the pivot (the selected item) is aligned to: NONE keeps it at its offset
 * everywhere, MIN and MAX stop at the start or the end of the list, MIN_MAX at both.
 */
public enum Alignment {
    NONE,
    MIN,
    MAX,
    MIN_MAX
}
