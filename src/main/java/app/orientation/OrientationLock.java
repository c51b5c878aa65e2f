package app.orientation;

import android.content.pm.ActivityInfo;

import dev.talbera.meldalin.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Screen orientations the user can lock the screen to, stored under "screen_orientation" as value.
 * DISABLED (Integer.MIN_VALUE, the value read when nothing is stored) locks nothing; the others are
 * the ActivityInfo.SCREEN_ORIENTATION_* constants.
 */
public enum OrientationLock {
    DISABLED(Integer.MIN_VALUE, R.string.orientation_disabled),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, R.string.orientation_landscape),
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, R.string.orientation_portrait),
    REVERSE_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, R.string.orientation_reverse_landscape),
    REVERSE_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, R.string.orientation_reverse_portrait);

    /** Every orientation, in the order the picker lists them. */
    public static final List<OrientationLock> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    public final int value;
    public final int labelRes;

    OrientationLock(int value, int labelRes) {
        this.value = value;
        this.labelRes = labelRes;
    }

    /** The orientation stored as value; an unknown value gives DISABLED. */
    public static OrientationLock fromValue(int value) {
        for (OrientationLock lock : values()) {
            if (lock.value == value) {
                return lock;
            }
        }
        return DISABLED;
    }
}
