package app.dpad;

import java.util.List;

/**
 * Which ends of the list loop around. NONE: no looping; MIN_MAX: both ends wrap (going back from
 * the first item reaches the last and the other way round); MAX: only going past the last item
 * wraps back to the first. Saved states store the ordinal, so keep the order.
 */
public enum LoopDirection {
    NONE,
    MIN_MAX,
    MAX;

    /** The constants in declaration order; an ordinal read from a parcel indexes this list. */
    public static final List<LoopDirection> VALUES = List.of(values());
}
